package app.ui;

/** The web page of an invoice, from its url argument. */
public class InvoiceFragment extends WebFragment {
}
