/*
 * Holds recharge details read by Gson from JSON keys that start with a capital letter, which is
 * why every field needs its @SerializedName mapping. The balance arrives as a number, while the
 * minimum amount and the due date stay strings.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Rechargeinfo implements Serializable {
    /**
     * A missing CurrentBalance key leaves 0.0, the same as a real zero balance.
     */
    @SerializedName("CurrentBalance")
    @Expose
    public double currentBalance;
    @SerializedName("IsException")
    @Expose
    public boolean isException;
    /**
     * Typed as Object, so Gson stores a JSON string as String, a number as Double and an object as
     * a map; callers must check the type before casting.
     */
    @SerializedName("Message")
    @Expose
    public Object message;
    @SerializedName("MinimumMontlyRechargeAmount")
    @Expose
    public String minimumMontlyRechargeAmount;
    @SerializedName("RechargeDueDate")
    @Expose
    public String rechargeDueDate;

    public double getCurrentBalance() {
        return currentBalance;
    }

    public Object getMessage() {
        return message;
    }

    public String getMinimumMontlyRechargeAmount() {
        return minimumMontlyRechargeAmount;
    }

    public String getRechargeDueDate() {
        return rechargeDueDate;
    }

    public boolean isIsException() {
        return isException;
    }

    public void setCurrentBalance(double currentBalance) {
        this.currentBalance = currentBalance;
    }

    public void setIsException(boolean isException) {
        this.isException = isException;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setMinimumMontlyRechargeAmount(String minimumMontlyRechargeAmount) {
        this.minimumMontlyRechargeAmount = minimumMontlyRechargeAmount;
    }

    public void setRechargeDueDate(String rechargeDueDate) {
        this.rechargeDueDate = rechargeDueDate;
    }
}
