package com.dalrario.tsixsix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A page of a ViewPager. Subclasses inflate rootView in onCreateView; onFragmentVisibleChange is
 * called when the page is shown or left (from the pager's user-visible hint), once its view exists.
 */
public class ViewPagerFragment extends Fragment {
    protected View rootView;
    private boolean isFragmentVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager sets the hint before the page's view exists; onViewCreated reports it then.
        if (rootView == null) {
            return;
        }
        // Only changes are reported, so a repeated hint with the same value does not call
        // onFragmentVisibleChange again.
        if (isVisibleToUser != isFragmentVisible) {
            isFragmentVisible = isVisibleToUser;
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports a hint that came before the view existed. setUserVisibleHint reports nothing
        // while a subclass leaves rootView null.
        if (getUserVisibleHint() && !isFragmentVisible) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        }
    }

    protected void onFragmentVisibleChange(boolean isVisible) {

    }
}
