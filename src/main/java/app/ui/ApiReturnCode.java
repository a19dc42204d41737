package app.ui;

/** The API's return codes that the app tests for. */
public enum ApiReturnCode {
    /** Success. */
    API0001
}
