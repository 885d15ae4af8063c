/*
 * Each constant copies the id of the same name from R.id, so callers can reach these ids through
 * app.res without importing by.st.a100.R. Because every field reads R.id directly, renaming or
 * removing one of these ids in the layouts stops this class from building until the matching field
 * is changed too.
 */
package app.res;

import by.st.a100.R;

/**
 * View ids of the layouts that look their views up by id.
 */
public final class ResourceIds {

    public static final int backButton = R.id.backButton;
    public static final int emptyHistoryView = R.id.emptyHistoryView;
    public static final int etInput = R.id.etInput;
    public static final int historyList = R.id.historyList;
    public static final int ivFuelType = R.id.ivFuelType;
    public static final int ivIcon = R.id.ivIcon;
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int toolbar = R.id.toolbar;
    public static final int tvCoffeeDate = R.id.tvCoffeeDate;
    public static final int tvFuelType = R.id.tvFuelType;
    public static final int tvFuelVolume = R.id.tvFuelVolume;
    public static final int tvGoodsPrice = R.id.tvGoodsPrice;
    public static final int tvGoodsType = R.id.tvGoodsType;
    public static final int tvHeaderDate = R.id.tvHeaderDate;
    public static final int tvLabel = R.id.tvLabel;
    public static final int tvRefillAmount = R.id.tvRefillAmount;
    public static final int tvRefillDate = R.id.tvRefillDate;
    public static final int tvValue = R.id.tvValue;
    public static final int webView = R.id.webView;
}
