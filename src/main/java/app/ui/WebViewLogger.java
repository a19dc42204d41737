package app.ui;

/** Made for each web-view link; it keeps nothing (the link itself goes to Crashlytics' log). */
final class WebViewLogger {
}
