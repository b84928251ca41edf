/*
 * A label paired with an int or string value plus a selection flag; toString returns only the
 * label, so string conversion shows the text.
 */
package com.alrozo.yuhouse.manager;

public class TextValueObj {
    public String text;
    public int value;
    public String valueStr;
    public boolean selected;
    
    public TextValueObj(String opt, int val) {
    	text = opt;
    	value = val;
    }
    
    public TextValueObj() {
    }
    
    public TextValueObj(String opt, String valStr) {
    	text = opt;
    	this.valueStr = valStr;
    }
    
    @Override
    public String toString() {
    	return this.text;
    }
    
}
