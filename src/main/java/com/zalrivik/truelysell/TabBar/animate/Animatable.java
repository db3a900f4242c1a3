/*
 * Contract for tab animations: hooks for page-scroll progress, press, touch-out and selection
 * changes, plus a flag that says whether page scrolling is animated.
 */
package com.zalrivik.truelysell.TabBar.animate;

import android.view.View;

public interface Animatable {
    // 页面滑动动画属性变化
    void onPageAnimate(View childView, float percent);

    // 触摸事件传递给childView
    void onPressDown(View view, boolean isSelect);

    // 是否对页面滑动进行动画
    boolean isNeedPageAnimate();

    // 组件未被选中时 触摸动画
    void onTouchOut(View childView, boolean isSelect);

    // 组件状态被改变 动画
    void onSelectChanged(View childView, boolean isSelected);
}
