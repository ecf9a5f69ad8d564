/*
 * Checks LevelUtils against fixed outputs: level strings map to labels and drawables, the stored
 * schoolType becomes an int, and a relation falls back to a stored default. Every test begins with
 * SPUtils emptied, so a value one test stores cannot decide another.
 */
package com.syderio.mybaby.util;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The album visibility levels of the add and edit screens, and the app level the information and
 * bullet-chat requests send.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelUtilsTest {

    @Before
    public void clearSession() {
        // The defaults asserted below are reached only when neither schoolType nor
        // defaultBabyRelation is stored.
        SPUtils.getInstance().clear();
    }

    @Test
    public void levelsHaveTheLabelsTheEditScreenShows() {
        assertEquals("全校：全校所有老师及家长可见", LevelUtils.getLevelName("0"));
        assertEquals("本班：本班老师及家长可见", LevelUtils.getLevelName("1"));
        assertEquals("私密：仅自己可见", LevelUtils.getLevelName("2"));
    }

    @Test
    public void unknownOrMalformedLevelHasNoLabel() {
        // Unknown numbers, non-numeric text and null all give "" rather than throwing.
        assertEquals("", LevelUtils.getLevelName("7"));
        assertEquals("", LevelUtils.getLevelName("abc"));
        assertEquals("", LevelUtils.getLevelName(null));
        // The value is trimmed before it is matched, so " 1 " still maps to level 1.
        assertEquals("本班：本班老师及家长可见", LevelUtils.getLevelName(" 1 "));
    }

    @Test
    public void eachLevelHasItsIconAndUnknownGetsThePrivateOne() {
        assertEquals(R.drawable.ic_level_school, LevelUtils.getLevelIcon("0"));
        assertEquals(R.drawable.ic_level_class, LevelUtils.getLevelIcon("1"));
        assertEquals(R.drawable.ic_level_private, LevelUtils.getLevelIcon("2"));
        // Outside 0-2 the icon falls back to the private one, while the label for the same input
        // is empty.
        assertEquals(R.drawable.ic_level_private, LevelUtils.getLevelIcon("x"));
    }

    @Test
    public void appLevelIsTheStoredSchoolType() {
        SPUtils.getInstance().put("schoolType", 3);
        assertEquals(3, LevelUtils.getAppLevel(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void appLevelIsOneWhenNobodyIsLoggedIn() {
        // With nothing stored the result is 1, not 0.
        assertEquals(1, LevelUtils.getAppLevel(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void danmuLabelIsTheServerRelationElseTheStoredOne() {
        SPUtils.getInstance().put("defaultBabyRelation", "妈妈");
        // A non-empty server relation wins; "" and null both fall back to the stored
        // defaultBabyRelation.
        assertEquals("爸爸", LevelUtils.getRelation(RuntimeEnvironment.getApplication(), "爸爸"));
        assertEquals("妈妈", LevelUtils.getRelation(RuntimeEnvironment.getApplication(), ""));
        assertEquals("妈妈", LevelUtils.getRelation(RuntimeEnvironment.getApplication(), null));
    }
}
