/*
 * Holds a single String Num with accessors; the nested static MoneyBean is a separate type, not a
 * field of the outer class.
 */
package com.sd.parentsofnetwork.bean.user;

import java.io.Serializable;

/**
 * The outer class does not implement Serializable, although its nested MoneyBean does.
 */
public class MineOrderNodata {

    private String Num;


    public String getNum() {
        return Num;
    }

    public void setNum(String Num) {
        this.Num = Num;
    }


    public static class MoneyBean implements Serializable{

        private String Money;

        public String getMoney() {
            return Money;
        }

        public void setMoney(String Money) {
            this.Money = Money;
        }
    }
}
