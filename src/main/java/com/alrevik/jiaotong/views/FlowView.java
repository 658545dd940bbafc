/*
 * Places its children left to right and wraps to a new row when the next child would pass the
 * available width. onMeasure walks the children to size the group from the widest row and the
 * summed row heights. onLayout repeats the wrapping against the final width, groups children into
 * rows in mAllChildViews with each row's tallest height in mLineHeight, then positions them.
 * Children must carry MarginLayoutParams, which generateLayoutParams supplies for XML, and
 * setMargins adds extra spacing to each child's measured slot.
 */
package com.alrevik.jiaotong.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alrevik.jiaotong.UiTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签 的流布局
 */
public class FlowView extends ViewGroup {
    /**
     * Extra spacing set through setMargins and added around every child in onMeasure; all four
     * default to 0.
     */
    private int top;
    private int bottom;
    private int left;
    private int right;

    public FlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlowView(Context context) {
        this(context, null);
    }

    public FlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Takes effect on the next measure pass; it does not request a layout itself.
     */
    public void setMargins(int l, int t, int r, int b) {
        this.left = l;
        this.top = t;
        this.right = r;
        this.bottom = b;
    }

    // 存储所有的View，按行记录
    private List<List<View>> mAllChildViews = new ArrayList<>();
    // 记录每一行的最大高度
    private List<Integer> mLineHeight = new ArrayList<>();


    /**
     * 负责设置子控件的测量模式和大小 根据所有子控件设置自己的宽和高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 父容器测量子控件
        // 父容器中记录了所有的子控件
        // 获取到父容器中所有的子控件
        // 计算宽和高
        // 计算父容器需要的宽和高

        // lineWidth 每一行的宽度的累加值，lineHeight 每一行的最大高度
        int lineWidth = 0;
        int lineHeight = 0;
        // 父ViewGroup计算出的最大宽度值
        int maxWidth = 0;
        //父控件的总高度
        int expectHeight = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // 获取父控件期望的宽度
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 获取父控件期望的高度
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);


        // 子View的数量
        int childCount = getChildCount();


        for (int i = 0; i < childCount; i++) {
            // 父容器中记录了所有的子控件
            View childView = getChildAt(i);
            // measureChild must run before getMeasuredWidth and getMeasuredHeight are read,
            // because both come from this pass.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);

            // Each slot is the child's width plus left and right and its own side margins, as
            // onLayout places it. For example, width 100 with left=right=8 gives 116, so a width
            // of 300 fits two and the third wraps since 348 > 300.
            MarginLayoutParams childParams = (MarginLayoutParams) childView.getLayoutParams();
            int childMeasureWidth = childView.getMeasuredWidth() + left + right + childParams.leftMargin + childParams.rightMargin;
            // Height adds the child's top and bottom margins as well as top and bottom.
            int childMeasureHeight = childView.getMeasuredHeight() + top + bottom + childParams.topMargin + childParams.bottomMargin;

            UiTool.showLog("子高度" + childMeasureHeight);
            // 换行
            if (lineWidth + childMeasureWidth > widthSize) {
                // 计算整布局的宽度，宽度取最大行数
                maxWidth = Math.max(maxWidth, lineWidth);
                // 累加每一行的高度值
                expectHeight += lineHeight;

                //重置
                lineWidth = 0;
                // A wrap closes the previous row into maxWidth and expectHeight before this child
                // starts the new row; a first child wider than the whole width still wraps an
                // empty row of height 0 and then sits alone.
                lineHeight = 0;

            }
            // 否则累加值lineWidth,lineHeight取最大高度
            // 不换行
            lineWidth += childMeasureWidth;
            // Row height is the tallest slot so far; for example, slots of 40 and 56 in one row
            // give 56.
            lineHeight = Math.max(lineHeight, childMeasureHeight);

            // 如果是最后一个子控件则累加
            if (i == (childCount - 1)) {
                // The last row never triggers a wrap, so it is closed here; with no children the
                // loop does not run and both totals stay 0.
                maxWidth = Math.max(maxWidth, lineWidth);
                //累加每一行的高度值
                expectHeight += lineHeight;
            }
        }


        // EXACTLY takes the parent's size; AT_MOST and UNSPECIFIED both use the content size,
        // which is not clamped to widthSize or heightSize.
        int selfWidth = 0;
        int selfHeight = 0;
        // 测量自己身份的规格
        if (widthMode == MeasureSpec.EXACTLY) {
            // 自己测量的宽度以父亲的为准
            selfWidth = widthSize;
        } else {
            selfWidth = maxWidth;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            selfHeight = heightSize;
        } else {
            selfHeight = expectHeight;
        }

        setMeasuredDimension(selfWidth, selfHeight);
    }

    /**
     * 确定子控件的位置  子View的摆放
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 存放每一行的所有view
        mAllChildViews.clear();
        // 每一行所有View中高度最高的作为这一行的行高
        mLineHeight.clear();

        //控件的总宽度
        int width = getWidth();
        // lineWidth 该行已经占有的宽度   lineHeight 该行View的最大高度
        int lineWidth = 0;
        int lineHeight = 0;

        // 存储一行中的所有View
        List<View> lineView = new ArrayList<>();
        // Both lists were just cleared, so each layout pass rebuilds the rows from scratch against
        // getWidth(), the width fixed by the measure pass.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) childView.getLayoutParams();

            // 子View占据的宽度
            int childWidth = childView.getMeasuredWidth();
            // 子View占据的高度
            int childHeight = childView.getMeasuredHeight();

            // 换行时候
            if (lineWidth + childWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin > width) {
                // 记录LineHeight
                mLineHeight.add(lineHeight);

                // 记录当前行的Views
                mAllChildViews.add(lineView);

                // 记录对应的行高
                lineHeight = childHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;

                // 重置我们的行宽
                lineWidth = 0;

                //重置我们的View集合
                lineView = new ArrayList<>();
            }
            // 元素的叠加
            lineWidth += childWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            // 指的这一行的高度最高的View
            lineHeight = Math.max(lineHeight, childHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin);

            // The child joins the current row, either the one it fits in or the new row just
            // opened for it.
            lineView.add(childView);
        }

        // 记录最后一行
        mLineHeight.add(lineHeight);
        // The final row is always recorded, even an empty one when there are no children, so both
        // lists hold at least one entry.
        mAllChildViews.add(lineView);

        // 设置子View的位置
        // 开始的控件的top值
        int left = 0;
        int top = 0;

        // 获取行数
        int lineCount = mAllChildViews.size();
        // left returns to 0 at the start of each row and top grows by each row's height; for
        // example, rows of height 56 and 40 start at top 0 and 56.
        for (int i = 0; i < lineCount; i++) {
            // 第i行的所有View
            lineView = mAllChildViews.get(i);
            // 当前行的最大高度  lineHeight
            lineHeight = mLineHeight.get(i);

            // 遍历所有View
            for (int j = 0; j < lineView.size(); j++) {
                View childView = lineView.get(j);
                // GONE children are skipped and take no horizontal space here, though they were
                // still counted when the rows were formed.
                if (childView.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) childView.getLayoutParams();

                // The child's own margins offset it inside its slot; the right margin is added to
                // left only after the child is placed.
                int leftChild = left + marginLayoutParams.leftMargin;
                int topChild = top + marginLayoutParams.topMargin;
                int rightChild = leftChild + childView.getMeasuredWidth();
                int bottomChild = topChild + childView.getMeasuredHeight();
                childView.layout(leftChild, topChild, rightChild, bottomChild);

                left += childView.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            }
            left = 0;
            top += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives XML-declared children margin attributes, which the casts to MarginLayoutParams in
        // both passes rely on.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
