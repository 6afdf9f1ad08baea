package com.talbero.hebdateconvertor;

/**
 * A spinner item: shows its string and carries a tag, such as a calendar's _id.
 */
public class StringWithTag {

    public String string;
    public Object tag;

    public StringWithTag(String _string, Object _tag) {
        string = _string;
        tag = _tag;
    }

    @Override
    public String toString() {
        return string;
    }
}
