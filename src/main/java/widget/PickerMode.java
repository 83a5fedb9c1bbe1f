package widget;

/** What DialogUtils.showPicker picks: YM, a year and month. */
public enum PickerMode {
    YM
}
