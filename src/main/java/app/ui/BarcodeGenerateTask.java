/*
 * Encodes one string into a barcode bitmap on a background thread, then posts the result on the
 * event bus from the main thread. The input is saved in a field during doInBackground so that
 * onPostExecute can name it in either event.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.torlanix.event.ErrorHandle;
import com.torlanix.event.GenBarCodeEvent;

import de.greenrobot.event.EventBus;

/** Draws a barcode of the given width off the main thread; posts GenBarCodeEvent or ErrorHandle. */
final class BarcodeGenerateTask extends AsyncTask<String, Void, Bitmap> {
    private final Context context;
    private final int width;
    private final BarcodeFormat format;
    private String input;

    BarcodeGenerateTask(Context context, int width, BarcodeFormat format) {
        this.context = context;
        this.width = width;
        this.format = format;
    }

    @Override
    protected Bitmap doInBackground(String... inputs) {
        // Only the first argument is used; an execute call with no arguments throws here, outside
        // the try.
        input = inputs[0];
        // QR codes are square; other formats are a third as high. For example, width 300 gives
        // height 100.
        int height = format == BarcodeFormat.QR_CODE ? width : width / 3;
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(input, format, width, height);
            // The bitmap is sized from the matrix, not from width and height, since the encoder
            // may return other dimensions.
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            EventBus.getDefault().post(new GenBarCodeEvent(bitmap, input));
        } else {
            EventBus.getDefault().post(new ErrorHandle(context.getString(R.string.barcode_error, input)));
        }
    }
}
