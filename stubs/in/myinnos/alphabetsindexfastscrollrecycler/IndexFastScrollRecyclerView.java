// Stand-in for in.myinnos:alphabetindex-fast-scroll-recyclerview (not served): a RecyclerView with
// an index bar down its right side listing the sections of its adapter (a SectionIndexer); touching
// a letter scrolls the list to that section.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class IndexFastScrollRecyclerView extends RecyclerView {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private float textSize = 12;
    private float barWidth = 40;
    private float barMargin = 10;
    private float cornerRadius = 5;
    private float transparentValue = 0.6f;
    private int barColor = Color.BLACK;
    private int textColor = Color.WHITE;
    private int highlightColor = Color.YELLOW;
    private int previewPadding = 5;
    private boolean barVisible = true;
    private boolean highlightVisible = false;
    private int currentSection = -1;
    private boolean touchingBar;

    public IndexFastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.BLACK);
        setWillNotDraw(false);
    }

    /** Text size of the letters, in sp. */
    public void setIndexTextSize(int size) {
        textSize = size;
        invalidate();
    }

    public void setIndexBarColor(String color) {
        barColor = Color.parseColor(color);
        invalidate();
    }

    public void setIndexBarTextColor(String color) {
        textColor = Color.parseColor(color);
        invalidate();
    }

    public void setIndexBarStrokeColor(String color) {
        strokePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setIndexBarHighLightTextColor(String color) {
        highlightColor = Color.parseColor(color);
        invalidate();
    }

    /** Corner radius of the bar, in px. */
    public void setIndexBarCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    /** Opacity of the bar's background, 0 (clear) to 1 (solid). */
    public void setIndexBarTransparentValue(float value) {
        transparentValue = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    /** Gap around the bar, in px. */
    public void setIndexbarMargin(float margin) {
        barMargin = margin;
        invalidate();
    }

    /** Width of the bar, in px (the caller passes a share of the screen width). */
    public void setIndexbarWidth(float width) {
        barWidth = width;
        invalidate();
    }

    /**
     * This stub draws no preview box for the touched letter, unlike the library, which can show
     * the current section's letter in a padded preview; here the padding only insets the column of
     * letters inside the bar, at top and bottom.
     */
    public void setPreviewPadding(int padding) {
        previewPadding = padding;
        invalidate();
    }

    public void setIndexBarVisibility(boolean visible) {
        barVisible = visible;
        invalidate();
    }

    public void setIndexBarHighLightTextVisibility(boolean visible) {
        highlightVisible = visible;
        invalidate();
    }

    /** The adapter's sections, or none when the adapter is not a SectionIndexer. */
    public String[] getSections() {
        if (!(getAdapter() instanceof SectionIndexer)) {
            return new String[0];
        }
        Object[] sections = ((SectionIndexer) getAdapter()).getSections();
        String[] letters = new String[sections == null ? 0 : sections.length];
        for (int i = 0; i < letters.length; i++) {
            letters[i] = String.valueOf(sections[i]);
        }
        return letters;
    }

    /** Scrolls to the first item of the section with this letter; false when there is none. */
    public boolean scrollToLetter(String letter) {
        String[] sections = getSections();
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].equalsIgnoreCase(letter)) {
                scrollToSection(i);
                return true;
            }
        }
        return false;
    }

    private void scrollToSection(int section) {
        currentSection = section;
        int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
        if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
        invalidate();
    }

    private void updateBarRect() {
        float margin = barMargin;
        float width = barWidth;
        barRect.set(getWidth() - margin - width, margin, getWidth() - margin, getHeight() - margin);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        String[] sections = getSections();
        if (!barVisible || sections.length == 0) {
            return;
        }
        updateBarRect();
        barPaint.setColor(barColor);
        barPaint.setAlpha((int) (255 * transparentValue));
        float radius = cornerRadius;
        canvas.drawRoundRect(barRect, radius, radius, barPaint);
        if (transparentValue > 0) {
            canvas.drawRoundRect(barRect, radius, radius, strokePaint);
        }
        float slot = (barRect.height() - 2 * previewPadding) / sections.length;
        textPaint.setTextSize(Math.min(textSize * getResources().getDisplayMetrics().scaledDensity, slot));
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < sections.length; i++) {
            boolean highlighted = highlightVisible && i == currentSection && touchingBar;
            textPaint.setColor(highlighted ? highlightColor : textColor);
            textPaint.setFakeBoldText(highlighted);
            float y = barRect.top + previewPadding + slot * i + (slot - textPaint.ascent() - textPaint.descent()) / 2;
            canvas.drawText(sections[i], barRect.centerX(), y, textPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (barVisible && event.getActionMasked() == MotionEvent.ACTION_DOWN && inBar(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        String[] sections = getSections();
        if (barVisible && sections.length > 0 && (touchingBar || (event.getActionMasked() == MotionEvent.ACTION_DOWN && inBar(event)))) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    touchingBar = true;
                    float slot = (barRect.height() - 2 * previewPadding) / sections.length;
                    int section = (int) ((event.getY() - barRect.top - previewPadding) / slot);
                    scrollToSection(Math.max(0, Math.min(sections.length - 1, section)));
                    return true;
                default:
                    touchingBar = false;
                    invalidate();
                    return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean inBar(MotionEvent event) {
        updateBarRect();
        return getSections().length > 0 && event.getX() >= barRect.left && event.getX() <= barRect.right
                && event.getY() >= barRect.top && event.getY() <= barRect.bottom;
    }
}
