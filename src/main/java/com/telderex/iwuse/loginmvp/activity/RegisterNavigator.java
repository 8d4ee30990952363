/*
 * Navigation calls a registration flow can make: tabs, pages, closing, recommendations.
 */
package com.telderex.iwuse.loginmvp.activity;

public interface RegisterNavigator
{
    public void showTab(int tabIndex);
    public void showPage(int pageIndex);
    public void closeView();
    public void openRecommendTalent();
}
