/*
 * A plain holder pairing a type label with a count kept as a String, so parsing it to a number is
 * left to the caller. The no-argument constructor leaves both fields null.
 */
package com.dravevel.jingguan.entity;

public class NoMessageNum {
    String type;
    String titalNum;

    public NoMessageNum() {
    }

    public NoMessageNum(String type, String titalNum) {
        this.type = type;
        this.titalNum = titalNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitalNum() {
        return titalNum;
    }

    public void setTitalNum(String titalNum) {
        this.titalNum = titalNum;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes.
        return "NoMessageNum{" +
                "type='" + type + '\'' +
                ", titalNum='" + titalNum + '\'' +
                '}';
    }
}
