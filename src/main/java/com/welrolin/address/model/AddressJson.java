/*
 * Holds one parsed response with a message, a text status flag, a numeric code and a list of
 * Address entries; plain getters and setters with no checks or defaults.
 */
package com.welrolin.address.model;

import java.util.List;

public class AddressJson {
    private String message;

    private String isOk;

    private List<Address> data;

    private int code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public void setData(List<Address> data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getIsOk() {
        return isOk;
    }

    public List<Address> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }
}
