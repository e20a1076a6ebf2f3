/*
 * Mutable event-type holder whose equality covers both name and skey.
 */
package com.dravevel.jingguan.entity;

/**
 * 事件类型：名称和类型编码（skey），名称和编码都相同即为同一类型
 */
public class PopBean {
    private String name;
    private String skey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns null into "null", so two beans with both fields unset compare
        // equal.
        return o instanceof PopBean && String.valueOf(name).equals(String.valueOf(((PopBean) o).name))
                && String.valueOf(skey).equals(String.valueOf(((PopBean) o).skey));
    }

    @Override
    public int hashCode() {
        // Uses the same valueOf strings as equals, keeping equal beans on equal hashes; name "A"
        // and skey "1" give 65 * 31 + 49 = 2064.
        return String.valueOf(name).hashCode() * 31 + String.valueOf(skey).hashCode();
    }
}
