/*
 * Plain serializable record of one doll: id, name, cover image, image list, three integer amounts
 * and the three flags. Values are held exactly as set, with no checks or defaults beyond Java's 0
 * and null.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;
import java.util.List;

/**
 * isExchange, isExpress and isVirtual are 1 for yes and 0 for no.
 */
public class DollInfoEntity implements Serializable {
    private int dollId;
    private String name;
    private String image;
    private List<String> imageList;
    /**
     * money, moneyReal and extMoney are stored as given; no conversion or relation between them is
     * enforced here.
     */
    private int money;
    private int moneyReal;
    private int extMoney;
    /**
     * The setters accept any int, so a value other than 0 or 1 is kept unchanged.
     */
    private int isExchange;
    private int isExpress;
    private int isVirtual;

    public int getDollId() {
        return dollId;
    }

    public int getExtMoney() {
        return extMoney;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImageList() {
        // Returns the held list itself, which may be null; changes made through it alter this
        // object.
        return imageList;
    }

    public int getIsExchange() {
        return isExchange;
    }

    public int getIsExpress() {
        return isExpress;
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    public int getMoney() {
        return money;
    }

    public int getMoneyReal() {
        return moneyReal;
    }

    public String getName() {
        return name;
    }

    public void setDollId(int dollId) {
        this.dollId = dollId;
    }

    public void setExtMoney(int extMoney) {
        this.extMoney = extMoney;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setIsExchange(int isExchange) {
        this.isExchange = isExchange;
    }

    public void setIsExpress(int isExpress) {
        this.isExpress = isExpress;
    }

    public void setIsVirtual(int isVirtual) {
        this.isVirtual = isVirtual;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setMoneyReal(int moneyReal) {
        this.moneyReal = moneyReal;
    }

    public void setName(String name) {
        this.name = name;
    }
}
