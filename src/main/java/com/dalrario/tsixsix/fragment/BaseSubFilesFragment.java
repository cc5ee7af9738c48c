package com.dalrario.tsixsix.fragment;

/**
 * Holds selection mode and the list/grid choice that the host activity reads and sets;
 * DownloadFiles and DeleteFiles do nothing here and are overridden per tab.
 */
public class BaseSubFilesFragment extends ViewPagerFragment{

    Boolean iS_Select_Mode=false;
    int viewflag=1;//1：list 2: grid

    public Boolean getiS_Select_Mode() {
        return iS_Select_Mode;
    }

    public void setiS_Select_Mode(Boolean iS_Select_Mode) {
        this.iS_Select_Mode = iS_Select_Mode;
    }

    public int getViewflag() {
        return viewflag;
    }

    public void setViewflag(int viewflag) {
        this.viewflag = viewflag;
    }

    public void DownloadFiles()
    {

    }
    public void DeleteFiles()
    {

    }
    /**
     * Lists the files again into the view that shows; the local album's pages keep theirs.
     */
    public void RefushFiles()
    {

    }
}
