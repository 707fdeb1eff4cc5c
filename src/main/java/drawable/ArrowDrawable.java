package drawable;

import android.content.Context;
import android.graphics.Paint;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * The drawer toggle's arrow; {@code paint} is the paint it draws with.
 */
public class ArrowDrawable extends DrawerArrowDrawable {

    /**
     * Field initializers run after the superclass constructor, so getPaint already returns the
     * drawable's paint.
     */
    public final Paint paint = getPaint();

    public ArrowDrawable(Context context) {
        super(context);
    }
}
