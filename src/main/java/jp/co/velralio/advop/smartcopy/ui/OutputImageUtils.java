/*
 * Converts between views, bitmaps and Base64 strings of PNG data. createScreenshot draws one
 * region of a view, scaled to fit a fixed-size bitmap, compresses it to PNG through
 * getByteArrayFromBitmap and returns the Base64 text. decodeScreenshot reverses this through
 * getBitmapFromByteArray. getBitmapFromImageView draws the picture behind an image view into a new
 * bitmap at the picture's own size.
 */
package jp.co.velralio.advop.smartcopy.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.PictureDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

// Output Image
public class OutputImageUtils {

	public static String createScreenshot(View view, Rect rect, int width,
			int height) {
		Bitmap bitmap;
		byte[] screenshot = null;
		Matrix m = new Matrix();

		// create bitmap screen capture
		float scale = Math.min((float) width / rect.width(), (float) height / rect.height());
		// The translate comes before the scale so that the rect's top-left lands on the origin
		// first. In the other order the offset would be scaled as well.
		m.postTranslate(-rect.left, -rect.top);
		m.postScale(scale, scale);

		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		canvas.setMatrix(m);
		view.draw(canvas);

		// from bitmap to screen capture
		screenshot = getByteArrayFromBitmap(bitmap);
		// The PNG bytes are already captured at this point, so the bitmap is freed here and must
		// not be used again.
		bitmap.recycle();
		return Base64.encodeToString(screenshot, Base64.NO_WRAP);
	}

	public static Bitmap getBitmapFromImageView(ImageView imageView) {
		Bitmap bitmap = null;

		// The image view must hold a PictureDrawable, because any other drawable makes this cast
		// throw ClassCastException.
		PictureDrawable pic = (PictureDrawable) imageView.getDrawable();

		bitmap = Bitmap.createBitmap(pic.getIntrinsicWidth(),
				pic.getIntrinsicHeight(),
				android.graphics.Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawPicture(pic.getPicture());
		canvas.drawBitmap(bitmap, new Matrix(), new Paint());
		return bitmap;
	}

	// decode screen capture
	public static Bitmap decodeScreenshot(String capture) {
		Bitmap bitmap = null;

		// A null string gives a null bitmap.
		if (capture != null) {
			// from capture to bitmap
			byte[] raw = Base64.decode(capture, Base64.DEFAULT);
			bitmap = getBitmapFromByteArray(raw);			
		}
		return bitmap;
	}

	private static byte[] getByteArrayFromBitmap(Bitmap bitmap) {
		byte[] data = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.close();
			data = bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return data;
	}

	private static Bitmap getBitmapFromByteArray(byte[] data) {
		if (data != null) {
			// decodeByteArray returns null when the bytes are not a decodable image.
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} else {
			return null;
		}
	}


}
