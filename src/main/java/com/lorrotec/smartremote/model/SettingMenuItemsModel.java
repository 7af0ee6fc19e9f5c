package com.lorrotec.smartremote.model;

/**
 * One row of the settings menu: its title, icon, whether it carries a switch and the switch state.
 */
public class SettingMenuItemsModel {

    public String menuItemName;
    public int imageId;
    public boolean enableSwitchButton;
    public boolean switchActive;

    public String getMenuItemName() {
        return menuItemName;
    }

    public void setMenuItemName(String menuItemName) {
        this.menuItemName = menuItemName;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public boolean isEnableSwitchButton() {
        return enableSwitchButton;
    }

    public void setEnableSwitchButton(boolean enableSwitchButton) {
        this.enableSwitchButton = enableSwitchButton;
    }

    public boolean isSwitchActive() {
        return switchActive;
    }

    public void setSwitchActive(boolean switchActive) {
        this.switchActive = switchActive;
    }
}
