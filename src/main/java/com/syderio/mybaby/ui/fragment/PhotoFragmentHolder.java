/*
 * Keeps one shared instance of each main-screen fragment, so every caller asking for a screen gets
 * the same object until the holder is reset. The holder is itself a lazily created singleton. Most
 * getters create their fragment on first request inside a lock on the class, testing for null both
 * before and after taking the lock. clearFragments drops the singleton, so the next getInstance
 * builds a fresh holder whose fields all start empty.
 */
package com.syderio.mybaby.ui.fragment;

import android.os.Bundle;

import java.util.ArrayList;

public class PhotoFragmentHolder {

    private HomeFragment homeFragment;
    private MainFragmentNew mainFragment;
    private InformationMainFragment informationMainFragment;

    private MessageFragment messageFragment;
    private MineNewFragment mineNewFragment;
    private PhotosFragment photosFragment;
    /**
     * Seven album page fragments, built together on first request by getAlbumPhotoFragments.
     */
    private ArrayList<AlbumPhotoFragment> albumPhotoFragments;
    /**
     * 校园活动 - 班级活动 全校活动
     */
    private SchoolActivityAllListFragment schoolActivityAllListFragment;
    /**
     * 校园活动 - 我的活动
     */
    private SchoolActivityMineListFragment schoolActivityMineListFragment;

    /**
     * Package-private and set by getInstance; clearFragments sets it back to null.
     */
    static PhotoFragmentHolder instance;


    private PhotoFragmentHolder() {
    }

    /**
     * The unlocked null test skips the lock once the holder exists. The second test inside the
     * lock stops two threads that both saw null from each building a holder.
     */
    public static PhotoFragmentHolder getInstance() {
        if (instance == null) {
            synchronized (PhotoFragmentHolder.class) {
                if (instance == null) {
                    instance = new PhotoFragmentHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Resets the instance along with five fragment fields. Because instance becomes null, the next
     * getInstance call returns a new holder, so the album list and both school activity fragments
     * are rebuilt there as well. Code still holding the old holder keeps seeing those three set.
     */
    public void clearFragments() {
        messageFragment = null;
        mineNewFragment = null;
        photosFragment = null;
        instance = null;
        informationMainFragment = null;
        homeFragment = null;
        mainFragment = null;
    }

    /**
     * Builds the list once: seven fragments whose arguments carry intent_int_index values 0
     * through 6 in order, so list position i matches index i. Later calls return the same list
     * object.
     */
    public ArrayList<AlbumPhotoFragment> getAlbumPhotoFragments() {
        if (albumPhotoFragments == null) {
            synchronized (PhotoFragmentHolder.class) {
                if (albumPhotoFragments == null) {
                    albumPhotoFragments = new ArrayList<>();
                    for (int i = 0; i < 7; i++) {
                        AlbumPhotoFragment fragment = new AlbumPhotoFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("intent_int_index", i + 0);
                        fragment.setArguments(bundle);
                        albumPhotoFragments.add(fragment);
                    }
                }
            }
        }
        return albumPhotoFragments;
    }

    public HomeFragment getHomeFragment() {
        if (homeFragment == null) {
            synchronized (PhotoFragmentHolder.class) {
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
            }
        }
        return homeFragment;
    }

    public InformationMainFragment getInformationMainFragment() {
        if (informationMainFragment == null) {
            synchronized (PhotoFragmentHolder.class) {
                if (informationMainFragment == null) {
                    informationMainFragment = new InformationMainFragment();
                }
            }
        }
        return informationMainFragment;
    }

    /**
     * Unlike the other getters this one takes no lock. It also replaces the cached fragment when
     * that fragment has been detached or is being removed, so it does not hand back a fragment
     * that is leaving the screen.
     */
    public MainFragmentNew getMainFragment() {
        if (mainFragment == null || mainFragment.isDetached() || mainFragment.isRemoving()) {
            mainFragment = new MainFragmentNew();
        }
        return mainFragment;
    }


    public MessageFragment getMessageFragment() {
        if (messageFragment == null) {
            synchronized (PhotoFragmentHolder.class) {
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                }
            }
        }
        return messageFragment;
    }

    public MineNewFragment getMineNewFragment() {
        if (mineNewFragment == null) {
            synchronized (PhotoFragmentHolder.class) {
                if (mineNewFragment == null) {
                    mineNewFragment = new MineNewFragment();
                }
            }
        }
        return mineNewFragment;
    }

    /**
     * 班级活动 全校活动
     */
    public SchoolActivityAllListFragment getSchoolActivityAllListFragment() {
        if (schoolActivityAllListFragment == null) {
            synchronized (PhotoFragmentHolder.class) {
                if (schoolActivityAllListFragment == null) {
                    schoolActivityAllListFragment = new SchoolActivityAllListFragment();
                }
            }
        }
        return schoolActivityAllListFragment;
    }

    /**
     * 我的活动
     */
    public SchoolActivityMineListFragment getSchoolActivityMineListFragment() {
        if (schoolActivityMineListFragment == null) {
            synchronized (PhotoFragmentHolder.class) {
                if (schoolActivityMineListFragment == null) {
                    schoolActivityMineListFragment = new SchoolActivityMineListFragment();
                }
            }
        }
        return schoolActivityMineListFragment;
    }


}
