package app.indicator;

import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * Tab text coloring for the indicator tab strips: setColorRes(context, selected, unselected) picks
 * the two colors, and each tab's text moves between them as it gets selected.
 */
public class TabTextStyle extends OnTransitionTextListener {
}
