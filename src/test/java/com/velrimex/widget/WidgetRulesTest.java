/*
 * Checks the widget library's dialogs and settings items inside a bare Robolectric activity. Each
 * test builds a widget on the activity from setUp, shows it and drains the main looper so the
 * RecyclerView binds its rows. It then clicks through TestEnv.click and reads the views the
 * widgets expose as fields. The clicks list records what each listener receives, so the assertions
 * can check both the value passed and its identity.
 */
package com.velrimex.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velrimex.widget.dialog.PureAlertDialog;
import com.velrimex.widget.dialog.PureListMenuDialog;
import com.velrimex.widget.dialog.PureSingleChoiceDialog;
import com.velrimex.widget.model.ChoiceMenuItem;
import com.velrimex.widget.model.ListMenuItem;
import com.velrimex.widget.recyclerview.adapter.CommonSpaceItemViewBinder;
import com.velrimex.widget.settings.SettingsSelectItem;
import com.velrimex.widget.settings.SettingsSwitchItem;

import dorvidor.app.pureweather.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The dialog and settings-item rules the screens rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    private AppCompatActivity activity;
    /**
     * Holds what listeners were handed; JUnit builds a new instance for every test, so the list
     * always starts empty.
     */
    private final List<Object> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() runs create, start and resume and makes the activity visible, so dialogs built
        // on it have a window to attach to.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition gives null until a layout pass has bound that position, so
     * callers idle the main looper before asking for a row.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void singleChoiceMarksTheStoredValueAndReportsTheClickedItem() {
        PureSingleChoiceDialog<Integer> dialog = new PureSingleChoiceDialog<>(activity);
        dialog.setTitleText("趋势图")
                .setItems(Arrays.asList(new ChoiceMenuItem<>("曲线", 0), new ChoiceMenuItem<>("折线", 1)))
                .setSelectedItem(new ChoiceMenuItem<>(1))
                .setOnItemSelectedListener((d, item) -> clicks.add(item.getValue()))
                .show();
        // Runs the pending layout so that rows 0 and 1 both have holders.
        shadowOf(Looper.getMainLooper()).idle();
        // The selected item was built from the value 1 alone, yet row 1 shows checked: the match
        // goes by value, not by the instance in the list.
        assertFalse(((RadioButton) row(dialog.mMenuRv, 0).findViewById(R.id.rb_check)).isChecked());
        assertTrue(((RadioButton) row(dialog.mMenuRv, 1).findViewById(R.id.rb_check)).isChecked());

        // Clicking row 0 hands value 0 to the listener and moves the check to that row. No
        // positive button is shown in this dialog.
        TestEnv.click(row(dialog.mMenuRv, 0));
        assertEquals(Arrays.asList(0), clicks);
        assertTrue(((RadioButton) row(dialog.mMenuRv, 0).findViewById(R.id.rb_check)).isChecked());
        assertTrue("the listener decides when to close", dialog.isShowing());
        assertEquals(View.GONE, dialog.mPositiveBtn.getVisibility());
    }

    @Test
    public void alertButtonsAndCancelability() {
        PureAlertDialog dialog = new PureAlertDialog(activity);
        dialog.setTitleText("移除广告").setMessageText("内容")
                .setPositiveText("好的").setOnPositiveClickListener(clicks::add)
                .setNegativeText("不用了")
                .setCancelEnabled(false)
                .show();
        // Positive and negative texts were set and the neutral one never was, so only the neutral
        // button is gone.
        assertEquals(View.VISIBLE, dialog.mPositiveBtn.getVisibility());
        assertEquals(View.GONE, dialog.mNeutralBtn.getVisibility());

        // Cancel is disabled, so a back press leaves the dialog open.
        dialog.onBackPressed();
        assertTrue("not cancelable: back keeps it", dialog.isShowing());
        TestEnv.click(dialog.mPositiveBtn);
        // The positive listener receives the dialog itself, which is what lets a listener dismiss
        // it.
        assertEquals(Arrays.<Object>asList(dialog), clicks);
        assertTrue("a listener closes the dialog itself", dialog.isShowing());
        // The negative button has text but no listener, so its click dismisses the dialog by
        // default.
        TestEnv.click(dialog.mNegativeBtn);
        assertFalse("a button without listener closes", dialog.isShowing());

        // Null negative text hides that button; with cancel enabled, a back press dismisses the
        // dialog.
        PureAlertDialog cancelable = new PureAlertDialog(activity).setCancelEnabled(true).setNegativeText(null);
        cancelable.show();
        assertEquals(View.GONE, cancelable.mNegativeBtn.getVisibility());
        cancelable.onBackPressed();
        assertFalse(cancelable.isShowing());
    }

    @Test
    public void switchItemEnablesItsDependentItems() {
        // The attribute set is null, so the items are built in code without any XML attributes.
        SettingsSwitchItem parent = new SettingsSwitchItem(activity, null);
        SettingsSelectItem dependent = new SettingsSelectItem(activity, null);
        // Ties the dependent's enabled state to the parent's checked state; false is set first to
        // show disabling, then true to show re-enabling.
        parent.addDependentItem(dependent);

        parent.setChecked(false);
        assertFalse(parent.isChecked());
        assertFalse(dependent.isEnabled());
        parent.setChecked(true);
        assertTrue(parent.isChecked());
        assertTrue(dependent.isEnabled());
    }

    @Test
    public void listMenuDispatchesTheClickedItem() {
        // The second item's listener is clicks::add, so it records whatever object the dialog
        // passes on a click.
        PureListMenuDialog dialog = new PureListMenuDialog(activity);
        dialog.addItem(new ListMenuItem("分享天气", 0, d -> clicks.add("share")))
                .addItem(new ListMenuItem("设置", 0, clicks::add));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        // Only row 1's listener runs, and assertSame proves its argument is the dialog itself
        // rather than the item.
        TestEnv.click(row(dialog.mMenuRv, 1));
        assertEquals(1, clicks.size());
        assertSame(dialog, clicks.get(0));
    }

    @Test
    public void spaceItemHolderBindsItsSpaceView() {
        // A bare layout holding one child with id view_space is enough to check that the holder
        // finds its view by id, without inflating the real item layout.
        FrameLayout item = new FrameLayout(activity);
        View space = new View(activity);
        space.setId(R.id.view_space);
        item.addView(space);
        assertSame(space, new CommonSpaceItemViewBinder.ViewHolder(item) {
        }.spaceView);
    }
}
