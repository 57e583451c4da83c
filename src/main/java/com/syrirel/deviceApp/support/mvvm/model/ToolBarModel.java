/*
 * Observable state for a toolbar layout: title, menu icon or menu text, their visibility, click
 * listeners and a few layout flags. Getters marked @Bindable can be read by binding expressions.
 * Only the three setters that call notifyPropertyChanged make bound views refresh; the other
 * setters just store the value. The listeners and visibility flags have no setters, so a
 * constructor sets them once.
 */
package com.syrirel.deviceApp.support.mvvm.model;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.syrirel.deviceApp.R;

public class ToolBarModel extends BaseObservable {
    /**
     * Defaults to the overflow menu drawable until setMenuIcon replaces it.
     */
    private int menuIcon = R.drawable.overflow_menu;
    private String title;
    private boolean isMenuVisible;
    private View.OnClickListener backClickListener;
    private View.OnClickListener menuClickListener;
    private boolean isShowEndCompact;
    private boolean isTitleCentered;

    /**
     * Starts true; only the isShowBackIcon(boolean) method changes it.
     */
    private boolean isShowBackIcon = true;
    private String menuText;
    private boolean isMenuTextVisible;
    private View.OnClickListener menuTextClickListener;

    /**
     * Runs the four-argument constructor first, then adds the menu-text fields on top.
     */
    public ToolBarModel(String title, boolean isMenuVisible,
                        boolean isMenuTextVisible, String menuText,
                        View.OnClickListener backClickListener,
                        View.OnClickListener menuClickListener,
                        View.OnClickListener menuTextClickListener) {
        this(title, isMenuVisible, backClickListener, menuClickListener);

        this.isMenuTextVisible = isMenuTextVisible;
        this.menuTextClickListener = menuTextClickListener;
        this.menuText = menuText;
    }

    /**
     * With this constructor alone, menuText and menuTextClickListener stay null and the menu text
     * stays hidden.
     */
    public ToolBarModel(String title, boolean isMenuVisible,
                        View.OnClickListener backClickListener,
                        View.OnClickListener menuClickListener) {
        this.title = title;
        this.isMenuVisible = isMenuVisible;
        this.backClickListener = backClickListener;
        this.menuClickListener = menuClickListener;
    }

    @Bindable
    public String getMenuText() {
        return menuText;
    }

    @Bindable
    public int getMenuIcon() {
        return menuIcon;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    @Bindable
    public boolean isMenuVisible() {
        return isMenuVisible;
    }

    @Bindable
    public boolean isMenuTextVisible() {
        return isMenuTextVisible;
    }

    @Bindable
    public View.OnClickListener getBackClickListener() {
        return backClickListener;
    }

    @Bindable
    public View.OnClickListener getMenuClickListener() {
        return menuClickListener;
    }

    @Bindable
    public View.OnClickListener getMenuTextClickListener() {
        return menuTextClickListener;
    }

    /**
     * The id given to notifyPropertyChanged must match the generated binding field for the
     * property, or views bound to the title are not refreshed.
     */
    public void setTitle(String title) {
        this.title = title;
        // generated binding id for "title"
        notifyPropertyChanged(132);
    }

    public void setMenuIcon(int menuIcon) {
        this.menuIcon = menuIcon;
        // generated binding id for "menuIcon"
        notifyPropertyChanged(77);
    }

    public void setMenuText(String menuText) {
        this.menuText = menuText;
        // generated binding id for "menuText"
        notifyPropertyChanged(78);
    }

    private Drawable backIcon;

    public Drawable getBackIcon() {
        return backIcon;
    }

    public void setBackIcon(Drawable backIcon) {
        this.backIcon = backIcon;
    }

    /**
     * Like backIcon, this flag and isShowEndCompact below have plain getters and setters with no
     * change notification.
     */
    public boolean isTitleCentered() {
        return isTitleCentered;
    }

    public void setTitleCentered(boolean titleCentered) {
        isTitleCentered = titleCentered;
    }

    public boolean isShowEndCompact() {
        return isShowEndCompact;
    }

    public void setShowEndCompact(boolean showEndCompact) {
        isShowEndCompact = showEndCompact;
    }

    /**
     * Despite the is- prefix this is a setter: it stores the flag and returns nothing.
     */
    public void isShowBackIcon(boolean showBackIcon) {
        isShowBackIcon = showBackIcon;
    }
}
