/*
 * Drives MainActivity under Robolectric as a user would and checks what the screen shows. Each
 * test builds a fresh activity with start(), turns NumberPicker wheels through turn() or its digit
 * helpers, and picks spinner items with select(). It then reads TextViews, alphas, flipper
 * children and started intents. Wheel turns are checked at once, but spinner, menu and dialog
 * actions first need idle() so the main looper runs posted work. The numbers below rest on the
 * starting inputs 175 cm and 65.0 kg, which give BMI 21.2 and a normal range of 56.7 to 76.6 kg.
 */
package com.solverio.bmi_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible, and the idle that
        // follows lets work posted during layout run before the first assertion.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Advances the paused main looper by 200 ms, which runs posted tasks and anything
        // scheduled within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Turns a wheel to an index as a person's swipe would, so its listener runs. */
    private static void turn(MainActivity activity, String wheel, int index) {
        NumberPicker picker = activity.findViewById(
                activity.getResources().getIdentifier(wheel, "id", activity.getPackageName()));
        // The value set is the wheel index, not the digit shown. setValueInternal is private in
        // NumberPicker, and its second argument true makes it notify the value-change listener,
        // which the public setValue does not.
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ClassParameter.from(int.class, index), ClassParameter.from(boolean.class, true));
    }

    /** Index of a digit on the wheels that show 0, 9, 8, ... 1. */
    private static int digit(int d) {
        // For example, digit 9 sits at index 1 and digit 1 at index 9, while 0 stays at index 0.
        return d == 0 ? 0 : 10 - d;
    }

    /**
     * cm must be 0 to 299 because firstWheel has only three entries; 175 gives indexes 0, 3 and 5.
     */
    private static void setCm(MainActivity activity, int cm) {
        int[] firstWheel = {1, 0, 2}; // index of the digit 0, 1, 2 on the wheel "1","0","2",...
        turn(activity, "picker_HeightCm1", firstWheel[cm / 100]);
        turn(activity, "picker_HeightCm2", digit(cm / 10 % 10));
        turn(activity, "picker_HeightCm3", digit(cm % 10));
    }

    /**
     * Takes the weight in tenths of a kilogram, 0 to 3999. The hundreds wheel holds 0, 3, 2, 1 in
     * that order, so 1234 (123.4 kg) gives indexes 3, 8, 7 and 6.
     */
    private static void setKgTenths(MainActivity activity, int tenths) {
        int hundreds = tenths / 1000;
        turn(activity, "picker_WeightKg1", hundreds == 0 ? 0 : 4 - hundreds);
        turn(activity, "picker_WeightKg2", digit(tenths / 100 % 10));
        turn(activity, "picker_WeightKg3", digit(tenths / 10 % 10));
        turn(activity, "picker_WeightKg4", digit(tenths % 10));
    }

    private static void select(MainActivity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // The spinner reports a selection through a posted callback rather than at once, so the
        // test idles before anyone asserts.
        idle();
    }

    private static int displayedChild(MainActivity activity, int flipperId) {
        return ((ViewFlipper) activity.findViewById(flipperId)).getDisplayedChild();
    }

    /**
     * Checks both the category label and the colour of the BMI number, since each category has its
     * own colour.
     */
    private static void assertCategory(MainActivity activity, int category, int color) {
        assertEquals(activity.getString(category), text(activity, R.id.category_text));
        assertEquals(activity.getColor(color), ((TextView) activity.findViewById(R.id.BMItext)).getCurrentTextColor());
    }

    @Test
    public void startShowsTheDefaultBmi() {
        MainActivity activity = start();
        // 65 / 1.75² = 65 / 3.0625 = 21.22.
        assertEquals("21.2", text(activity, R.id.BMItext));
        assertCategory(activity, R.string.category_4, R.color.BMI_green);
        // BMI 18.5 and 25 times 3.0625 give 56.66 and 76.56 kg.
        assertEquals("56.7-76.6 kg", text(activity, R.id.your_weight_down));
        // The metric wheels are child 2 of each flipper.
        assertEquals(2, displayedChild(activity, R.id.view_flipper_height));
        assertEquals(2, displayedChild(activity, R.id.view_flipper_weight));
        // Both weight hints stay hidden while the weight is inside the normal range.
        assertEquals(0f, activity.findViewById(R.id.overweight).getAlpha(), 0f);
        assertEquals(0f, activity.findViewById(R.id.underweight).getAlpha(), 0f);
    }

    @Test
    public void turningAWheelRecomputesTheScreen() {
        MainActivity activity = start();
        // The width is read before the change so the test can show that the scale bar grows.
        int barBefore = activity.findViewById(R.id.scale_bar_1).getLayoutParams().width;
        // Setting the tens wheel to 8 makes 85.0 kg: 85 / 3.0625 = 27.76, and 85.0 − 76.56 = 8.44,
        // shown as +8.4.
        turn(activity, "picker_WeightKg2", digit(8));
        assertEquals("27.8", text(activity, R.id.BMItext));
        assertCategory(activity, R.string.category_5, R.color.BMI_yellow);
        assertEquals("+8.4 kg", text(activity, R.id.overweight));
        assertEquals(1f, activity.findViewById(R.id.overweight_info).getAlpha(), 0f);
        assertTrue(activity.findViewById(R.id.scale_bar_1).getLayoutParams().width > barBefore);

        View dot = activity.findViewById(R.id.dot);
        // Tenths 5 makes 85.5 kg and BMI 27.92. The dot is expected fully opaque while the tenths
        // digit is not 0, and at 0.25 alpha when it is 0.
        turn(activity, "picker_WeightKg4", digit(5));
        assertEquals(1f, dot.getAlpha(), 0f);
        assertEquals("27.9", text(activity, R.id.BMItext));
        turn(activity, "picker_WeightKg4", digit(0));
        assertEquals(0.25f, dot.getAlpha(), 0f);
    }

    @Test
    public void heightUnitSwitchesToFeetAndInches() {
        MainActivity activity = start();
        // Position 1 of the height spinner is feet and inches, shown by flipper child 1.
        select(activity, R.id.button_height, 1);
        assertEquals(1, displayedChild(activity, R.id.view_flipper_height));
        turn(activity, "picker_HeightFt1", digit(6)); // 6 ft 9 in = 205.7 cm
        // 2.057² = 4.231, and 65 / 4.231 = 15.36.
        assertEquals("15.4", text(activity, R.id.BMItext));
        select(activity, R.id.button_height, 0);
        assertEquals(2, displayedChild(activity, R.id.view_flipper_height));
        // Back in centimetres, the cm wheels still hold 175, so the first BMI comes back.
        assertEquals("21.2", text(activity, R.id.BMItext));
    }

    @Test
    public void weightUnitSwitchesToPounds() {
        MainActivity activity = start();
        select(activity, R.id.button_weight, 1);
        assertEquals(1, displayedChild(activity, R.id.view_flipper_weight));
        // Changing only the unit keeps the BMI, since the pounds wheels show the same 65.0 kg.
        assertEquals("21.2", text(activity, R.id.BMItext));
        // 56.66 and 76.56 kg times 2.2046 give 124.9 and 168.8 lbs.
        assertEquals("124.9-168.8 lbs", text(activity, R.id.your_weight_down));
        turn(activity, "picker_WeightPd1", digit(2)); // 243.3 lbs
        // 243.3 lbs is 110.4 kg, and 110.4 / 3.0625 = 36.0; the hint is 243.3 − 168.8 = 74.5.
        assertEquals("36.0", text(activity, R.id.BMItext));
        assertEquals("+74.5 lbs", text(activity, R.id.overweight));
        turn(activity, "picker_WeightPd1", digit(0)); // 43.3 lbs
        // 124.9 − 43.3 = 81.6, shown with a minus sign.
        assertEquals("-81.6 lbs", text(activity, R.id.underweight));
    }

    @Test
    public void formulaSwitchesToHeightPower2Point5() {
        MainActivity activity = start();
        select(activity, R.id.button_formula, 1);
        // These values match 1.3 × weight / height^2.5 at 1.75 m: 1.75^2.5 = 4.051 and 1.3 × 65 /
        // 4.051 = 20.9. BMI 18.5 and 25 then give 57.7 and 77.9 kg.
        assertEquals("20.9", text(activity, R.id.BMItext));
        assertEquals("57.7-77.9 kg", text(activity, R.id.your_weight_down));
        select(activity, R.id.button_formula, 0);
        assertEquals("21.2", text(activity, R.id.BMItext));
    }

    @Test
    public void clearRestoresTheDefaults() {
        MainActivity activity = start();
        // Moves the height, the kilogram wheels and the pounds hundreds wheel away from their
        // starting values before clearing.
        setCm(activity, 150);
        setKgTenths(activity, 1234);
        turn(activity, "picker_WeightPd1", 0);
        activity.findViewById(R.id.clear).performClick();
        assertEquals("21.2", text(activity, R.id.BMItext));
        assertEquals("56.7-76.6 kg", text(activity, R.id.your_weight_down));
        assertEquals(1f, activity.findViewById(R.id.picker_WeightPd1).getAlpha(), 0f);
        assertEquals(activity.getString(R.string.clear_text), ShadowToast.getTextOfLatestToast());
    }

    private static AdView banner(MainActivity activity) {
        // The test expects the activity to add its AdView as the first child of ad_view_container.
        return (AdView) ((android.view.ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildAt(0);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp-xhdpi")
    public void bannerIsFixed32dpOnAShortPortraitScreen() {
        // At 320 by 470 dp the banner is expected at the full width with a fixed 32 dp height, and
        // a request must already have been loaded.
        AdView adView = banner(start());
        assertEquals(320, adView.getAdSize().getWidth());
        assertEquals(32, adView.getAdSize().getHeight());
        assertTrue(adView.getAdRequest() != null);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void bannerIsAdaptiveOnATallPortraitScreen() {
        // At 411 by 891 dp the banner is adaptive, so the test checks only that the height is not
        // the fixed 32.
        AdSize size = banner(start()).getAdSize();
        assertEquals(411, size.getWidth());
        assertFalse(size.getHeight() == 32);
    }

    @Test
    @Config(qualifiers = "w470dp-h320dp-land")
    public void bannerIsFixed32dpOnAShortLandscapeScreen() {
        // A landscape screen only 320 dp tall also gets the fixed 32 dp banner.
        AdSize size = banner(start()).getAdSize();
        assertEquals(470, size.getWidth());
        assertEquals(32, size.getHeight());
    }

    @Test
    @Config(qualifiers = "w891dp-h411dp-land")
    public void bannerIsAdaptiveToTheLandscapeLayout() {
        MainActivity activity = start();
        AdSize size = banner(activity).getAdSize();
        // On a wide landscape screen the banner width follows the rl_land layout, converted from
        // px with the same rounding ConvertPxDp uses.
        assertEquals(new ConvertPxDp().pxToDp(activity.findViewById(R.id.rl_land).getWidth()), size.getWidth());
        assertFalse(size.getHeight() == 32);
    }

    @Test
    public void categoriesStartAtTheirLowerBounds() {
        MainActivity activity = start();
        setCm(activity, 100); // 1 m, so the BMI equals the weight
        // Each row holds the weight in tenths, the expected label and the expected colour. The
        // pairs 159/160 and 184/185 sit on either side of a lower bound, so each category starts
        // exactly at 16, 17, 18.5, 25, 30, 35 or 40.
        int[][] cases = {
                {159, R.string.category_1, R.color.BMI_blue_less},
                {160, R.string.category_2, R.color.BMI_blue},
                {170, R.string.category_3, R.color.BMI_green_less},
                {184, R.string.category_3, R.color.BMI_green_less},
                {185, R.string.category_4, R.color.BMI_green},
                {249, R.string.category_4, R.color.BMI_green},
                {250, R.string.category_5, R.color.BMI_yellow},
                {300, R.string.category_6, R.color.BMI_orange},
                {350, R.string.category_7, R.color.BMI_red},
                {400, R.string.category_8, R.color.BMI_red_more},
        };
        for (int[] c : cases) {
            setKgTenths(activity, c[0]);
            assertCategory(activity, c[1], c[2]);
        }
    }

    @Test
    public void bmiShowsAbove99AndZeroCases() {
        MainActivity activity = start();
        setCm(activity, 100);
        // 100.0 kg over 1 m is BMI 100, shown as >99, with the marker bar stretched to the full
        // width of the scale.
        setKgTenths(activity, 1000);
        assertEquals(">99", text(activity, R.id.BMItext));
        View scaleBar = activity.findViewById(R.id.scale_bar2);
        assertEquals(scaleBar.getWidth(), activity.findViewById(R.id.scale_bar_1).getLayoutParams().width);
        setKgTenths(activity, 0);
        assertEquals("0", text(activity, R.id.BMItext));
        setCm(activity, 0); // 0/0
        assertEquals("0", text(activity, R.id.BMItext));
        setKgTenths(activity, 650); // 65 kg over no height
        assertEquals(">99", text(activity, R.id.BMItext));
        // A positive weight over zero height falls in the top category.
        assertCategory(activity, R.string.category_8, R.color.BMI_red_more);
    }

    @Test
    public void weightHintsShowTheDistanceToTheNormalRange() {
        MainActivity activity = start();
        // 50.0 kg is 6.66 kg under 56.66, shown as -6.7, and the underweight note becomes visible.
        setKgTenths(activity, 500);
        assertEquals("-6.7 kg", text(activity, R.id.underweight));
        assertEquals(1f, activity.findViewById(R.id.underweight_info).getAlpha(), 0f);
        assertEquals(0f, activity.findViewById(R.id.overweight).getAlpha(), 0f);
        setKgTenths(activity, 766); // above 76.5625 kg by less than 0.05
        // 76.6 − 76.5625 = 0.04, which rounds to 0.0, so neither hint appears.
        assertEquals(0f, activity.findViewById(R.id.overweight).getAlpha(), 0f);
        assertEquals(0f, activity.findViewById(R.id.underweight).getAlpha(), 0f);
        setKgTenths(activity, 767);
        // 76.7 kg is 0.14 over the limit, shown as +0.1.
        assertEquals("+0.1 kg", text(activity, R.id.overweight));
        assertEquals(1f, activity.findViewById(R.id.overweight).getAlpha(), 0f);
    }

    private static void pickMenuItem(MainActivity activity, int position) {
        activity.findViewById(R.id.menu_button).performClick();
        idle();
        ListView list = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // The menu's popup content is a ListView, so clicking a row runs its item listener. Going
        // by these tests, position 0 rates the app, 1 opens help, 2 opens about and 3 is the
        // update entry.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    private static void clickInLatestDialog(int id) {
        // Acts on the most recent AlertDialog, so a click that opens a new dialog changes which
        // dialog the next call reaches.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(id).performClick();
        idle();
    }

    @Test
    public void lowRatingSendsFeedbackByMail() {
        MainActivity activity = start();
        pickMenuItem(activity, 0);
        // A two-star rating leads to a feedback button rather than to the store.
        clickInLatestDialog(R.id.rate_2);
        clickInLatestDialog(R.id.send_feedback);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The feedback mail is wrapped in a chooser, so the mail intent is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("BMI Calculator feedback (1.0)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void highRatingOpensTheStorePage() {
        MainActivity activity = start();
        pickMenuItem(activity, 0);
        // A five-star rating opens the app's page in a store app and shows the go_to_url toast.
        clickInLatestDialog(R.id.rate_5);
        assertEquals("market://details?id=com.solverio.bmi_calculator",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(activity.getString(R.string.go_to_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storePageFallsBackToTheWebWithoutAStoreApp() {
        MainActivity activity = start();
        // With activity checking on, starting an intent that no registered activity resolves
        // fails, as on a device with no store app. Only the web page is given a resolver here.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.solverio.bmi_calculator"));
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // Calling rate_4 directly with a null view still takes the store-page path, which here
        // must fall back to the web address.
        activity.rate_4(null);
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void helpAndAboutOpenTheirScreens() {
        MainActivity activity = start();
        pickMenuItem(activity, 1);
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        pickMenuItem(activity, 2);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The About screen is built from the intent the menu started and is expected to show the
        // app's version name.
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("1.0", ((TextView) aboutActivity.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void updateShowsItsToast() {
        MainActivity activity = start();
        pickMenuItem(activity, 3);
        assertEquals(activity.getString(R.string.popmenu_update_info), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpDialogOpensAndCloses() {
        MainActivity activity = start();
        activity.dismiss_help(null); // no dialog yet: nothing happens
        activity.findViewById(R.id.help).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.help_dialog_text),
                ((TextView) dialog.findViewById(R.id.help_dialog_text)).getText().toString());
        // The close button must dismiss the same dialog object that the help icon showed.
        clickInLatestDialog(R.id.help_close);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tableAndFormulaDialogsShowTheirText() {
        MainActivity activity = start();
        // Each icon opens its own dialog, read from the latest one right after the click. The
        // table must list the category names and the formula text must name height^2.5.
        activity.findViewById(R.id.table).performClick();
        String table = ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.table_text)).getText().toString();
        assertTrue(table.contains(activity.getString(R.string.category_4)));
        activity.findViewById(R.id.formula_question).performClick();
        String formula = ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.formula_text)).getText().toString();
        assertTrue(formula.contains("height^2.5"));
    }
}
