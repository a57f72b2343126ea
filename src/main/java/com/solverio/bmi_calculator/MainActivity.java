/*
 * Runs a one-screen BMI calculator. Height is entered on digit wheels in cm or ft/in, weight in kg
 * or lbs, and a spinner picks either weight/h² or 1.3·weight/h^2.5. onCreate finds the views,
 * builds the wheels with default values and wires the listeners. Every wheel turn, spinner change,
 * clear press and the first layout pass calls change_textBMI. It reads all wheels through the
 * set_* methods into the digit fields, converts the active units to kg and cm, and redraws the BMI
 * badge, category text, scale bar and healthy-weight range. The class also loads an adaptive
 * banner ad a moment after start and opens a popup menu, help, table, rating and feedback dialogs.
 */
package com.solverio.bmi_calculator;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;
import java.util.Locale;

/**
 * All calculation state lives in instance fields shared by the listeners and change_textBMI, so
 * any new input path must update those fields and then call change_textBMI.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Created and attached to adContainerView in onCreate, but sized and loaded only inside
     * loadBanner's delayed runnable.
     */
    private AdView adView;

    private FrameLayout adContainerView;

    /**
     * Filled by create_pickers from layout ids built from these names; index 0 is the leftmost,
     * most significant wheel.
     */
    NumberPicker[] picker_HeightCm = new NumberPicker[3];
    NumberPicker[] picker_WeightKg = new NumberPicker[4];
    NumberPicker[] picker_HeightFt = new NumberPicker[3];
    NumberPicker[] picker_WeightPd = new NumberPicker[4];

    /**
     * Digits decoded from the wheel positions by the set_* methods and read by change_textBMI:
     * h1..h3 are cm hundreds, tens and units, w1..w4 are kg hundreds, tens, units and tenths, f1
     * and f2 are feet and inches, and p1..p4 are lbs hundreds, tens, units and tenths.
     */
    float h1 = 0, h2 = 0, h3 = 0, w1 = 0, w2 = 0, w3 = 0, w4 = 0, f1 = 0, f2 = 0,
            p1 = 0, p2 = 0, p3 = 0, p4 = 0;

    /**
     * loadBanner compares HEIGHT_SMALL_SCREEN and WIDTH_MEDIUM_SCREEN with the converted screen
     * height to decide when to switch to a short fixed-height banner.
     */
    int HEIGHT_SMALL_SCREEN = 522, WIDTH_SMALL_SCREEN = 320, WIDTH_MEDIUM_SCREEN = 360;

    Spinner button_height;
    Spinner button_weight;
    Spinner button_formula;

    TextView dot;
    TextView dot2;

    AlertDialog alertDialog;
    TextView BMItext;

    TextView your_weight_down;
    TextView overweight;
    TextView category_text;
    TextView underweight;
    TextView overweight_info;
    TextView underweight_info;

    boolean old_formula; //checks which button is set on formula
    /**
     * Latest BMI written by change_textBMI; onSaveInstanceState also stores it.
     */
    float formula;
    boolean cm_ft; //checks if cm or ft/in is used for height
    boolean kg_pd; //checks if kg or lbs is used for weight
    Toolbar appToolbar;
    ConvertPxDp converter;

    LinearLayout scale_bar_1;
    LinearLayout scale_bar_2;
    LinearLayout scale_bar_selector;
    LinearLayout scale_bar2;
    /**
     * Measured width of scale_bar2 in pixels, set once by the global layout listener; it stays 0
     * before that, so earlier scale bar updates apply only the fixed offsets.
     */
    int length_bar;

    ImageButton menu_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On configurations where the portrait_only resource is true, rotation is locked to
        // portrait, so only those configurations can reach the landscape branch of loadBanner.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The completion callback is empty, and loading the banner does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Create an ad.
        adContainerView = findViewById(R.id.ad_view_container);
        // Create an anchored adaptive banner that resizes dynamically for smaller devices.
        adView = new AdView(this);
        // The ad unit id comes from a string resource, so it can differ per build without code
        // changes.
        adView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
        adContainerView.addView(adView);

        // loadBanner only posts a delayed task; converter is assigned further down, and it is
        // needed only when that task runs.
        loadBanner();

        // dot and dot2 must be found before create_pickers, which sets their alpha together with
        // the tenths wheels.
        dot = findViewById(R.id.dot);
        dot2 = findViewById(R.id.dot2);

        appToolbar = findViewById(R.id.app_bar);
        setSupportActionBar(appToolbar);

        //text views below picker wheels
        BMItext = findViewById(R.id.BMItext);
        your_weight_down = findViewById(R.id.your_weight_down);
        overweight = findViewById(R.id.overweight);
        underweight = findViewById(R.id.underweight);
        overweight_info = findViewById(R.id.overweight_info);
        underweight_info = findViewById(R.id.underweight_info);
        category_text = findViewById(R.id.category_text);

        //variables for Spinners (buttons)
        old_formula = true;
        cm_ft = true;
        kg_pd = true;

        //scale bar
        scale_bar_1 = findViewById(R.id.scale_bar_1);
        // All four scale bar views must be found before the first change_textBMI call, which
        // resizes them.
        scale_bar_2 = findViewById(R.id.scale_bar_2);
        scale_bar_selector = findViewById(R.id.scale_bar_selector);
        scale_bar2 = findViewById(R.id.scale_bar2);

        // converter must exist before change_textBMI runs, because the scale bar offsets are
        // computed through it.
        converter = new ConvertPxDp(); //create an object

        //launch creation of pickers and set them by default values
        create_pickers();

        //launch BMI calculation based on default values
        change_textBMI();

        menu_button = findViewById(R.id.menu_button);

        menu_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Wrapping the activity in ContextThemeWrapper applies the PopupMenu_BMI style to
                // the popup without changing the activity theme.
                ContextThemeWrapper ctw = new ContextThemeWrapper(MainActivity.this, R.style.PopupMenu_BMI);
                PopupMenu popupMenu = new PopupMenu(ctw, v);
                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.popmenu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each known menu item opens its screen or dialog and returns true, which
                        // marks the click as handled.
                        switch (item.getItemId()) {
                            case R.id.popmenu_ratethisapp:
                                showRateThisApp();
                                return true;
                            case R.id.popmenu_help:
                                showHelp();
                                return true;
                            case R.id.popmenu_about:
                                showAbout();
                                return true;
                            case R.id.popmenu_update:
                                showUpdate();
                                return true;
                            default:
                                return onMenuItemClick(item);
                        }
                    }
                });
                popupMenu.show();
            }
        });

        // The three spinners share this setup: a -6 dropdown offset, 5 px of left padding, and
        // adapters built from string-array resources.
        button_height = findViewById(R.id.button_height);
        button_height.setDropDownHorizontalOffset(-6);
        button_height.setPadding(5, 0, 0, 0);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.array_height, R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        button_height.setAdapter(adapter);
        // Spinner also reports its initial selection through this listener after layout, so the
        // flipper and cm_ft are set even if the user never touches it.
        button_height.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ViewFlipper viewFlipper = findViewById(R.id.view_flipper_height);

                // Position 1 shows flipper child 1 and switches to ft/in; any other position shows
                // child 2 and uses cm. change_textBMI then reads the matching set of wheels.
                if (position == 1) { //is ft-in
                    viewFlipper.setDisplayedChild(1);
                    cm_ft = false;
                } else { //is cm
                    viewFlipper.setDisplayedChild(2);
                    cm_ft = true;
                }
                //after every change also change BMI and text
                change_textBMI();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        button_weight = findViewById(R.id.button_weight);
        button_weight.setDropDownHorizontalOffset(-6);
        button_weight.setPadding(5, 0, 0, 0);

        ArrayAdapter<CharSequence> adapter_weight = ArrayAdapter.createFromResource(this,
                R.array.array_weight, R.layout.simple_spinner_item);
        adapter_weight.setDropDownViewResource(R.layout.spinner_item);
        button_weight.setAdapter(adapter_weight);
        button_weight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ViewFlipper viewFlipper = findViewById(R.id.view_flipper_weight);

                // Position 1 shows flipper child 1 and selects lbs; any other position shows child
                // 2 and selects kg. The choice changes both the weight sum and the units of the
                // range text.
                if (position == 1) { //is lbs
                    viewFlipper.setDisplayedChild(1);
                    kg_pd = false;
                } else { //is kg
                    viewFlipper.setDisplayedChild(2);
                    kg_pd = true;
                }
                change_textBMI();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        button_formula = findViewById(R.id.button_formula);
        button_formula.setDropDownHorizontalOffset(-6);
        button_formula.setPadding(5, 0, 0, 0);

        ArrayAdapter<CharSequence> adapter_formula = ArrayAdapter.createFromResource(this,
                R.array.array_formula, R.layout.simple_spinner_item);
        adapter_formula.setDropDownViewResource(R.layout.spinner_item);
        button_formula.setAdapter(adapter_formula);
        button_formula.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 1 selects the 1.3·weight/h^2.5 formula and position 0 selects
                // weight/h². The same flag also decides how the healthy weight range is derived.
                if (position == 1) { //new formula
                    old_formula = false;
                } else { //old formula
                    old_formula = true;
                }
                change_textBMI();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        //get the length of scale bar for BMI category information
        ViewTreeObserver vto = scale_bar2.getViewTreeObserver();
        // scale_bar2 has no width until the first layout pass, so the bar length is read in a
        // global layout callback instead of directly in onCreate.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = scale_bar2.getViewTreeObserver();
                // The listener is removed before doing any work. change_textBMI sets new layout
                // params, which triggers another layout pass; without the removal this callback
                // would fire again after every update.
                obs.removeOnGlobalLayoutListener(this);
                // From here on the scale bar sizes scale with this pixel width; the calls made
                // earlier in onCreate used 0.
                length_bar = scale_bar2.getWidth();
                //now update your layout
                change_textBMI();
            }
        });

    }

    /**
     * Load a banner ad.
     */
    private void loadBanner() {
        // Handler uses the looper of the calling thread, here the main thread. The 100 ms delay
        // lets the first layout finish, so rl_land has a measured width when the landscape branch
        // reads it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                // Determine the screen size to use for the ad width.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // The metrics hold the full display size in pixels, and the code converts them to
                // dp before passing them to AdSize.
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int heights = displayMetrics.heightPixels; //height in px
                int widths = displayMetrics.widthPixels; //width in px

                int dpWidth = converter.pxToDp(widths);

                int orientation = getResources().getConfiguration().orientation;

                // Determine the screen width (less decorations) to use for the ad width.
                AdSize adSize;
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

                // This is the default size: an anchored adaptive banner as wide as the screen. The
                // branches below may replace it.
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(MainActivity.this, dpWidth);

                // In landscape the short side is the height, so it is checked against
                // WIDTH_MEDIUM_SCREEN. A short screen gets a banner only 32 high, and a taller one
                // gets an adaptive banner sized to the width of rl_land.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    int heightDp = converter.pxToDp(heights);
                    if (heightDp < WIDTH_MEDIUM_SCREEN) {
                        adSize = new AdSize(dpWidth, 32);
                    } else {
                        // This branch requires a view with id rl_land in the layout used in
                        // landscape, and it must already be laid out, which the posting delay
                        // allows for.
                        RelativeLayout layout_land = findViewById(R.id.rl_land);
                        int width_land = layout_land.getWidth();
                        int dp_width_land = converter.pxToDp(width_land);
                        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(MainActivity.this, dp_width_land);
                    }

                } else {
                    dpWidth = converter.pxToDp(widths);
                    int heightDp = converter.pxToDp(heights);
                    // In portrait a screen shorter than HEIGHT_SMALL_SCREEN (522) gets a
                    // full-width banner 32 high; otherwise the adaptive size from above is kept.
                    if (heightDp < HEIGHT_SMALL_SCREEN) {
                        adSize = new AdSize(dpWidth, 32);
                    }
                }
                // The size has to be set before loadAd is called.
                adView.setAdSize(adSize);
                adView.loadAd(adRequest);
            }
        }, 100);
    }

    public void showRateThisApp() {
        // The menu's rate entry and this method both lead to the same rating dialog.
        Rate_this_app();
    }

    public void showUpdate() {
        // This entry only shows a short toast text; it performs no update check.
        Toast.makeText(MainActivity.this, this.getResources().getString(R.string.popmenu_update_info), Toast.LENGTH_SHORT).show();
    }

    public void showHelp() {
        // HelpActivity and AboutActivity are started as separate screens, not as dialogs on this
        // one.
        Intent intent = new Intent(MainActivity.this, HelpActivity.class);
        startActivity(intent);
    }

    public void showAbout() {
        Intent intent = new Intent(MainActivity.this, AboutActivity.class);
        startActivity(intent);
    }

    public void check_BMI(NumberPicker[] picker_HeightCm_check, NumberPicker[] picker_WeightKg_check, NumberPicker[] picker_HeightFt_check, NumberPicker[] picker_WeightPd_check) {
    }

    /**
     * Builds or resets every wheel. It looks each one up by a generated id name, sets its range
     * and the labels shown at each position, and applies the default height (175 cm, or 5 ft 9 in)
     * and weight (65.0 kg, or 143.3 lbs). It also installs the change listeners. clear_button
     * calls it again to restore these defaults.
     */
    private void create_pickers() {

        //create height pickers in cm
        for (int i = 1; i < 4; i++) {
            String finder = "picker_HeightCm" + i;
            // getIdentifier turns "picker_HeightCm1" and similar names into ids, so the layout
            // must declare views with exactly these ids or findViewById returns null and the setup
            // calls fail.
            int picker_cm = getResources().getIdentifier(finder, "id", getPackageName());
            picker_HeightCm[i - 1] = findViewById(picker_cm);

            // The tens and units wheels have ten positions: position 0 shows 0, and positions 1 to
            // 9 show 9 down to 1. set_h2 and set_h3 invert this as 10 minus the position.
            if (i > 1) { //pick eg:0,9,8,7,6,5,4,3,2,1
                int j = 9;
                int k = 1;
                String[] jednocyfry = new String[10];
                jednocyfry[0] = Integer.toString(0);
                while (j > 0) {
                    jednocyfry[k] = Integer.toString(j);
                    --j;
                    ++k;
                }
                picker_HeightCm[i - 1].setMaxValue(9);
                picker_HeightCm[i - 1].setMinValue(0);
                picker_HeightCm[i - 1].setDisplayedValues(jednocyfry);
                // Default position 3 shows 7 on the tens wheel, and position 5 shows 5 on the
                // units wheel. With the first wheel showing 1, the default height is 175 cm.
                picker_HeightCm[i - 1].setValue(3);
                if (i == 3) {
                    picker_HeightCm[i - 1].setValue(5);
                }
            } else { //pick eg:1,0,2,1,0,2
                // The hundreds wheel has six positions that show 1, 0, 2 twice. set_h1 maps
                // positions 0/3 to 1, 1/4 to 0 and 2/5 to 2.
                picker_HeightCm[i - 1].setMaxValue(5);
                picker_HeightCm[i - 1].setMinValue(0);
                String[] jednocyfry = {"1", "0", "2", "1", "0", "2"};
                picker_HeightCm[i - 1].setDisplayedValues(jednocyfry);
                picker_HeightCm[i - 1].setValue(0);
                // Alpha is reset explicitly because the listener may have dimmed this wheel before
                // a clear, and setting a value here does not restore it.
                picker_HeightCm[i - 1].setAlpha(1f);
            }
        }

        //create weight picker in kg
        for (int i = 1; i < 5; i++) {
            String finder = "picker_WeightKg" + i;
            int picker_kg = getResources().getIdentifier(finder, "id", getPackageName());
            picker_WeightKg[i - 1] = findViewById(picker_kg);

            if (i > 1) { //pick eg:0,9,8,7,6,5,4,3,2,1
                int j = 9;
                int k = 1;
                String[] jednocyfry = new String[10];
                jednocyfry[0] = Integer.toString(0);
                while (j > 0) {
                    jednocyfry[k] = Integer.toString(j);
                    --j;
                    ++k;
                }
                picker_WeightKg[i - 1].setMaxValue(9);
                picker_WeightKg[i - 1].setMinValue(0);
                picker_WeightKg[i - 1].setDisplayedValues(jednocyfry);
                // Default positions: the tens wheel at 4 shows 6, the units wheel at 5 shows 5,
                // and the tenths wheel at 0 shows 0 and is dimmed. The default weight is 65.0 kg.
                picker_WeightKg[i - 1].setValue(4);
                if (i == 4) {
                    picker_WeightKg[i - 1].setValue(0);
                    picker_WeightKg[i - 1].setAlpha(0.25f);
                } else if (i == 3) {
                    picker_WeightKg[i - 1].setValue(5);
                }
            } else { //pick 3 or 2 or 1 or 0
                // The kg hundreds wheel has four positions showing 0, 3, 2, 1, so weights up to
                // 399.9 kg can be entered; set_w1 decodes the same order.
                picker_WeightKg[i - 1].setMaxValue(3);
                picker_WeightKg[i - 1].setMinValue(0);
                String[] jednocyfry = {"0", "3", "2", "1"};
                picker_WeightKg[i - 1].setDisplayedValues(jednocyfry);
                picker_WeightKg[i - 1].setAlpha(0.25f);
                picker_WeightKg[i - 1].setValue(0);
                // dot starts dimmed to match the tenths wheel, which also starts at 0. Afterwards
                // the tenths wheel's listener keeps both in step.
                dot.setAlpha(0.25f);
            }
        }

        //create height picker in feet
        for (int i = 1; i < 3; i++) {
            String finder = "picker_HeightFt" + i;
            int picker_ft = getResources().getIdentifier(finder, "id", getPackageName());
            picker_HeightFt[i - 1] = findViewById(picker_ft);

            // The feet wheel uses the same ten-position layout; position 5 shows 5.
            if (i == 1) { //pick eg:0,9,8,7,6,5,4,3,2,1
                int j = 9;
                int k = 1;
                String[] jednocyfry = new String[10];
                jednocyfry[0] = Integer.toString(0);
                while (j > 0) {
                    jednocyfry[k] = Integer.toString(j);
                    --j;
                    ++k;
                }
                picker_HeightFt[i - 1].setMaxValue(9);
                picker_HeightFt[i - 1].setMinValue(0);
                picker_HeightFt[i - 1].setDisplayedValues(jednocyfry);
                picker_HeightFt[i - 1].setValue(5);
            } else { //pick eg:0,11,10,9,8,7,6,5,4,3,2,1
                // The inches wheel has twelve positions: 0, then 11 down to 1. set_f2 decodes it
                // as 12 minus the position, and the default position 3 gives 9 in.
                int j = 11;
                int k = 1;
                String[] jednocyfry = new String[12];
                jednocyfry[0] = Integer.toString(0);
                while (j > 0) {
                    jednocyfry[k] = Integer.toString(j);
                    --j;
                    ++k;
                }
                picker_HeightFt[i - 1].setMaxValue(11);
                picker_HeightFt[i - 1].setMinValue(0);
                picker_HeightFt[i - 1].setDisplayedValues(jednocyfry);
                picker_HeightFt[i - 1].setValue(3);
            }
        }

        //create weight picker in lbs
        for (int i = 1; i < 5; i++) {
            String finder = "picker_WeightPd" + i;
            int picker_lbs = getResources().getIdentifier(finder, "id", getPackageName());
            picker_WeightPd[i - 1] = findViewById(picker_lbs);

            int j = 9;
            int k = 1;

            // All four lbs wheels use the ten-position layout. Default positions 9, 6, 7, 7 show
            // 1, 4, 3, 3, so the default weight is 143.3 lbs.
            String[] jednocyfry = new String[10];
            jednocyfry[0] = Integer.toString(0);

            while (j > 0) {
                jednocyfry[k] = Integer.toString(j);
                --j;
                ++k;
            }
            picker_WeightPd[i - 1].setMaxValue(9);
            picker_WeightPd[i - 1].setMinValue(0);
            picker_WeightPd[i - 1].setDisplayedValues(jednocyfry);
            if (i == 1) {
                picker_WeightPd[i - 1].setValue(9);
                // The lbs wheel alphas and dot2 are set back to full because their listeners may
                // have dimmed them before a clear.
                picker_WeightPd[i - 1].setAlpha(1f);
            }
            if (i == 2) {
                picker_WeightPd[i - 1].setValue(6);
            }
            if (i == 3) {
                picker_WeightPd[i - 1].setValue(7);
            }
            if (i == 4) {
                picker_WeightPd[i - 1].setValue(7);
                picker_WeightPd[i - 1].setAlpha(1f);
                dot2.setAlpha(1f);
            }
        }

        //set change listeners and value default when changing pickers on screen
        picker_HeightCm[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int j) {
                // Positions 1 and 4 both show 0 on the cm hundreds wheel, so a leading zero is
                // drawn faded.
                if (numberPicker.getValue() == 1 || numberPicker.getValue() == 4) {
                    numberPicker.setAlpha(0.25f);
                } else {
                    numberPicker.setAlpha(1f);
                }
                change_textBMI();
            }
        });
        picker_HeightCm[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int j) {
                change_textBMI();
            }
        });
        picker_HeightCm[2].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int j) {
                change_textBMI();
            }
        });

        picker_WeightKg[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int j) {
                // Position 0 shows 0 on the kg hundreds wheel, so the wheel fades when its digit
                // is zero.
                if (numberPicker.getValue() == 0) {
                    numberPicker.setAlpha(0.25f);
                } else {
                    numberPicker.setAlpha(1f);
                }
                change_textBMI();
            }
        });
        picker_WeightKg[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int j) {
                change_textBMI();
            }
        });
        picker_WeightKg[2].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int j) {
                change_textBMI();
            }
        });
        picker_WeightKg[3].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int j) {
                // The tenths wheel and dot fade together whenever the decimal digit is 0.
                if (numberPicker.getValue() == 0) {
                    numberPicker.setAlpha(0.25f);
                    dot.setAlpha(0.25f);
                } else {
                    numberPicker.setAlpha(1f);
                    dot.setAlpha(1f);
                }
                change_textBMI();
            }
        });

        picker_HeightFt[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int j) {
                change_textBMI();
            }
        });
        picker_HeightFt[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int j) {
                change_textBMI();
            }
        });

        picker_WeightPd[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int j) {
                // Same leading-zero fading as the kg hundreds wheel, applied to the lbs hundreds
                // wheel.
                if (numberPicker.getValue() == 0) {
                    numberPicker.setAlpha(0.25f);
                } else {
                    numberPicker.setAlpha(1f);
                }
                change_textBMI();
            }
        });
        picker_WeightPd[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int j) {
                change_textBMI();
            }
        });
        picker_WeightPd[2].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int j) {
                change_textBMI();
            }
        });
        picker_WeightPd[3].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int j) {
                // The lbs tenths wheel and dot2 fade together when the decimal digit is 0.
                if (numberPicker.getValue() == 0) {
                    numberPicker.setAlpha(0.25f);
                    dot2.setAlpha(0.25f);
                } else {
                    numberPicker.setAlpha(1f);
                    dot2.setAlpha(1f);
                }
                change_textBMI();
            }
        });
    }

    public void clear_button(View v) {
        // The unit and formula spinners keep their selections. Only the wheels go back to their
        // defaults, and then the result is recalculated from the new positions.
        Toast.makeText(MainActivity.this, this.getResources().getString(R.string.clear_text), Toast.LENGTH_SHORT).show();
        create_pickers();
        change_textBMI();
    }

    public void help_window(View v) {
        // Only this dialog is kept in the alertDialog field, so dismiss_help can close it from a
        // click handler later.
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_help_1, viewGroup, false);
        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyThemeOverlayAlertDialog);
        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);
        //finally creating the alert dialog and displaying it
        alertDialog = builder.create();
        // A transparent window background leaves only the inflated layout visible, without the
        // dialog frame around it.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        // The attributes are edited in place after show(). The addFlags call below pushes the
        // changed attributes to the window, which moves the dialog to the top-start corner and
        // sets a light 0.2 dim.
        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP | Gravity.START;
        wmlp.x = 0;   //x position
        wmlp.y = 0;   //y position
        wmlp.dimAmount = 0.2f;
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void dismiss_help(View v) {
        // If help_window has not run yet, the field is null. The resulting exception is caught and
        // ignored, so the click simply does nothing.
        try {
            alertDialog.dismiss();
        } catch (Exception e) {
            //do nothing;
        }
    }

    public void table_window(View v) {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_window_table, viewGroup, false);
        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyThemeOverlayAlertDialog);
        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);
        //finally creating the alert dialog and displaying it
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The dim amount is written into the live attributes after show() and applied by the
        // addFlags call that follows.
        alertDialog.getWindow().getAttributes().dimAmount = 0.6f;
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    public void Rate_this_app() {
        // Opens the rating dialog. rate_1 to rate_5 take a View parameter, which is the signature
        // Android requires for click handlers named in layout XML.
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_window_rate, viewGroup, false);
        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyThemeOverlayAlertDialog);
        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);
        //finally creating the alert dialog and displaying it
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().getAttributes().dimAmount = 0.6f;
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    /**
     * Ratings 1 to 3 do not open the store; they show the feedback dialog instead.
     */
    public void rate_1(View v) {
        send_email();
    }

    public void rate_2(View v) {
        send_email();
    }

    public void rate_3(View v) {
        send_email();
    }

    public void rate_4(View v) {
        String packageName = getPackageName();
        try {
            // The market: scheme opens the store app. If no activity can handle it,
            // ActivityNotFoundException is thrown and the same page is opened as a web URL
            // instead.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public void rate_5(View v) {
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // The toast appears after whichever of the two store intents was started.
        Toast.makeText(MainActivity.this, getString(R.string.go_to_url), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only shows the feedback dialog; the mail itself is composed by sendFeedback_rate when the
     * user acts in that dialog.
     */
    public void send_email() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_window_rate_bad, viewGroup, false);
        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyThemeOverlayAlertDialog);
        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);
        //finally creating the alert dialog and displaying it
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().getAttributes().dimAmount = 0.6f;
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void sendFeedback_rate(View v) {

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("plain/text");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.mail_feedback_email)});
        // The subject ends with the version string in parentheses, so every feedback mail shows
        // which build sent it.
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mail_feedback_subject) + " (" + getString(R.string.version) + ")");

        //prefer a Gmail activity if one is installed (the last matching one wins)
        PackageManager packageManager = getPackageManager();
        // Lists every activity that can handle the send intent; an empty list leaves gmailInfo
        // null, and the chooser is opened unchanged.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(i, 0);
        ResolveInfo gmailInfo = null;
        for (ResolveInfo appInfo : activities) {
            String packageName = appInfo.activityInfo.packageName;
            // A match is a package ending in ".gm" or an activity class name containing "gmail" in
            // any letter case.
            boolean isGmail = packageName.endsWith(".gm") || appInfo.activityInfo.name.toLowerCase().contains("gmail");

            if (isGmail) {
                gmailInfo = appInfo;
            }
        }

        if (gmailInfo != null) {
            // Setting the class name makes the intent explicit, so it targets that single mail
            // activity.
            i.setClassName(gmailInfo.activityInfo.packageName, gmailInfo.activityInfo.name);
        }

        try {
            // If no activity can take the intent, the exception is caught and an error toast
            // appears instead.
            startActivity(Intent.createChooser(i, getString(R.string.title_send_feedback)));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(MainActivity.this, getString(R.string.mail_feedback_error),
                    Toast.LENGTH_SHORT).show();
        }

    }

    public void buton_question(View v) {

        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_window_formula, viewGroup, false);
        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyThemeOverlayAlertDialog);
        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);
        //finally creating the alert dialog and displaying it
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().getAttributes().dimAmount = 0.6f;
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    /**
     * Recomputes everything from the current wheel positions and flags: it converts height to cm
     * and weight to kg, computes BMI, then updates the badge, the category text, the scale bar and
     * the healthy range with its over/under difference. It may run before layout, in which case
     * the scale bar gets only its fixed offsets.
     */
    public void change_textBMI() {
        //initialize
        float weight_return = 0;

        //set values from pickers
        set_h1(picker_HeightCm);
        // All thirteen digit fields are refreshed on every call, including those of the unit not
        // in use, so a unit switch needs no extra read.
        set_h2(picker_HeightCm);
        set_h3(picker_HeightCm);
        set_w1(picker_WeightKg);
        set_w2(picker_WeightKg);
        set_w3(picker_WeightKg);
        set_w4(picker_WeightKg);
        set_f1(picker_HeightFt);
        set_f2(picker_HeightFt);
        set_p1(picker_WeightPd);
        set_p2(picker_WeightPd);
        set_p3(picker_WeightPd);
        set_p4(picker_WeightPd);

        //calculate values depending on user selection
        float height_return = h1 * 100 + h2 * 10 + h3;
        // Feet and inches are converted to cm; the default 5 ft 9 in gives 5·30.48 + 9·2.54 =
        // 175.26 cm.
        if (cm_ft == false) { //feet/inches has been selected
            height_return = f1 * 30.48f + f2 * 2.54f;
        }
        weight_return = w1 * 100 + w2 * 10 + w3 + w4 * 0.1f;
        if (kg_pd == false) { //pounds has been selected
            // Each lbs digit is multiplied by 0.4535 kg per lb at its place value; the default
            // 143.3 lbs gives 45.35 + 18.14 + 1.3605 + 0.13605 ≈ 64.99 kg.
            weight_return = 45.35f * p1 + 4.535f * p2 + p3 * 0.4535f + 0.04535f * p4;
        }

        //counting formula for BMI
        formula = 1.0f;
        // height is in metres and dimension is its square; both the BMI and the weight range use
        // them later.
        float height = height_return * 0.01f;
        float dimension = height * height_return * 0.01f;
        // Example: 65 kg at 175 cm gives 65 / 3.0625 ≈ 21.22, displayed as 21.2.
        formula = weight_return / dimension;
        if (old_formula == false) {
            // Example: 1.75^2.5 ≈ 4.051, so 65 kg gives 1.3·65 / 4.051 ≈ 20.86, displayed as 20.9.
            formula = weight_return / (float) Math.pow(height, 2.5f) * 1.3f;
        }
        // Both values zero gives 0/0 = NaN. This check runs after the division and replaces it
        // with 0, because NaN fails every later comparison. A zero height with nonzero weight
        // gives Infinity instead, which shows ">99".
        if ((height_return == 0) && (weight_return == 0)) {
            formula = 0;
        }

        //choose color for text color information
        change_color_and_text(formula);

        //updating formula text
        String BMI_new = String.format(Locale.US, "%.1f", formula);
        // Locale.US keeps the dot as decimal separator on every device. Values above 99, including
        // Infinity, are capped as text, and zero is shown as "0".
        if (formula > 99) {
            BMI_new = ">99";
        } else if (formula <= 0) {
            BMI_new = "0";
        }
        BMItext.setText(BMI_new);

        //scale bar length
        int length_bar0 = converter.dpToPx(9); //offset in px of the selector in the scale bar
        int length_bar_1 = converter.dpToPx(6); //fixed width in px added to the left part of the scale bar
        int length_bar_2 = converter.dpToPx(4); //fixed width in px added to the right part of the scale bar
        float proc_bar_1 = 0;
        float proc_bar_2 = 0;

        //scale bar covers BMI values from 14 to 42
        ViewGroup.LayoutParams params_bar_1 = scale_bar_1.getLayoutParams();
        // The bar spans BMI 14 to 42, a range of 28. With length_bar 280 px and BMI 21.2, the left
        // part gets 0.257·280 = 72 px and the right part 208 px, each plus its fixed offset.
        proc_bar_1 = (formula - 14) / 28 * 1;
        params_bar_1.width = (int) (proc_bar_1 * length_bar) + length_bar_1;
        ViewGroup.LayoutParams params_bar_2 = scale_bar_2.getLayoutParams();
        proc_bar_2 = (42 - formula) / 28 * 1;
        params_bar_2.width = (int) (proc_bar_2 * length_bar) + length_bar_2;

        //change the highlight circle on the bar scale to begin with range
        RelativeLayout.LayoutParams params_selector = (RelativeLayout.LayoutParams) scale_bar_selector.getLayoutParams();
        params_selector.setMarginStart((int) (0.7571428571f * length_bar) + length_bar0); //0.7571428571 = (35.2-14)/28

        //calculate right start value of bar scale and change selector position
        if ((formula >= 14.5) && (formula <= 41.5)) {
            // Inside 14.5 to 41.5 the selector's start margin equals the left part's proportional
            // width, so it sits at the BMI's point on the bar.
            proc_bar_1 = (formula - 14) / 28 * 1;
            params_bar_1.width = (int) (proc_bar_1 * length_bar) + length_bar_1;
            proc_bar_2 = (42 - formula) / 28 * 1;
            params_bar_2.width = (int) (proc_bar_2 * length_bar) + length_bar_2;
            params_selector.setMarginStart((int) (((formula - 14) / 28 * 1) * length_bar) + length_bar0);
        } else if (formula < 14.5) {
            params_bar_1.width = (int) (length_bar * 0.017857142857142856) + length_bar_1;
            params_bar_2.width = (int) (length_bar * 0.9821428571428571) + length_bar_2;
            params_selector.setMarginStart((int) (length_bar * 0.017857142857142856) + length_bar0);
        } else if (formula > 41.5f) {
            params_bar_1.width = length_bar * 1;
            params_bar_2.width = length_bar0;
            params_selector.setMarginStart(length_bar * 1 + length_bar_2 + 1);
        }

        // Assigning the layout params requests a new layout; that is why the layout listener in
        // onCreate removes itself before calling here.
        scale_bar_1.setLayoutParams(params_bar_1);
        scale_bar_2.setLayoutParams(params_bar_2);
        scale_bar_selector.setLayoutParams(params_selector);

        //counting Weight Scale ranges in 2 and 4 units
        if (kg_pd == true) { //kg is used
            // The healthy range is the weight that would give BMI 18.5 and BMI 25 at the current
            // height: at 1.75 m that is 56.656 and 76.5625 kg, shown as "56.7-76.6 kg".
            float Weight_18_5 = 18.5f * dimension;
            float Weight_25 = 25.0f * dimension;
            // For the new formula the range is found by solving 1.3·weight/h^2.5 for weight: at
            // 1.75 m that gives about 57.7 to 77.9 kg.
            if (old_formula == false) {
                float height_pow = (float) Math.pow(height, 2.5);
                Weight_25 = height_pow * 25.0f / 1.3f;
                Weight_18_5 = height_pow * 18.5f / 1.3f;
            }

            String Weight_Down = String.format(Locale.US, "%.1f", Weight_18_5) + "-" + String.format(Locale.US, "%.1f", Weight_25) + " kg";
            your_weight_down.setText(Weight_Down);
            // All four difference labels are hidden first, so a label from the previous call never
            // stays visible once the weight moves back into range.
            overweight.setAlpha(0f);
            overweight_info.setAlpha(0f);
            underweight.setAlpha(0f);
            underweight_info.setAlpha(0f);

            //information of (+kg) or (-kg)
            int weight_current = (int) (weight_return * 100);
            // The comparison uses whole hundredths, truncated: 80.0 kg gives 8000, which is above
            // 7656, so "+3.4 kg" is shown for 80 − 76.5625.
            int Weight_others_up = (int) (Weight_25 * 100);
            int Weight_others_down = (int) (Weight_18_5 * 100);

            if (weight_current > Weight_others_up) {
                String Overw_low = String.format(Locale.US, "%.1f", weight_return - Weight_25);
                // The difference is formatted first. If it rounds to "0.0", the label stays
                // hidden; this string test relies on the Locale.US format above.
                if (!Overw_low.equals("0.0")) {
                    Overw_low = "+" + Overw_low + " kg";
                    overweight.setTextColor(getResources().getColor(R.color.BMI_red));
                    overweight.setText(Overw_low);
                    overweight.setAlpha(1f);
                    overweight_info.setAlpha(1f);
                }
            } else {
                // Underweight and overweight cannot both show, because this branch runs only when
                // the weight is not above the upper limit.
                if (weight_current < Weight_others_down) {
                    String Overw_low = "-" + String.format(Locale.US, "%.1f", Weight_18_5 - weight_return) + " kg";
                    underweight.setTextColor(getResources().getColor(R.color.BMI_blue));
                    underweight.setText(Overw_low);
                    underweight.setAlpha(1f);
                    underweight_info.setAlpha(1f);
                }
            }
        } else {//pounds is used
            // The limits are computed in kg as in the kg branch and only divided by 0.4535 for
            // display: 56.656 and 76.5625 kg become "124.9-168.8 lbs".
            float Weight_18_5 = 18.5f * dimension;
            float Weight_25 = 25.0f * dimension;
            if (old_formula == false) {
                float height_pow = (float) Math.pow(height, 2.5);
                Weight_25 = height_pow * 25.0f / 1.3f;
                Weight_18_5 = height_pow * 18.5f / 1.3f;
            }
            //convert "kg" to "pound" by dividing by 0.4535
            String Weight_Down = String.format(Locale.US, "%.1f", Weight_18_5 / 0.4535f) + "-" + String.format(Locale.US, "%.1f", Weight_25 / 0.4535f) + " lbs";
            your_weight_down.setText(Weight_Down);
            overweight.setAlpha(0f);
            overweight_info.setAlpha(0f);
            underweight.setAlpha(0f);
            underweight_info.setAlpha(0f);

            //information of (+pounds) or (-pounds)
            int weight_current = (int) (weight_return * 100 / 0.4535f);
            // The current weight and both limits are converted to lbs before being truncated to
            // hundredths, so the comparison happens on the same scale as the text.
            int Weight_others_up = (int) (Weight_25 / 0.4535f * 100);
            int Weight_others_down = (int) (Weight_18_5 / 0.4535f * 100);

            // The lbs difference is derived from kg values divided by 0.4535, so it may differ in
            // the last digit from subtracting the entered pound digits directly.
            if (weight_current > Weight_others_up) {
                String Overw_low = String.format(Locale.US, "%.1f", weight_return / 0.4535f - Weight_25 / 0.4535f);
                if (!Overw_low.equals("0.0")) {
                    Overw_low = "+" + Overw_low + " lbs";
                    overweight.setTextColor(getResources().getColor(R.color.BMI_red));
                    overweight.setText(Overw_low);
                    overweight.setAlpha(1f);
                    overweight_info.setAlpha(1f);
                }
            } else {
                if (weight_current < Weight_others_down) {
                    String Overw_low = "-" + String.format(Locale.US, "%.1f", Weight_18_5 / 0.4535f - weight_return / 0.4535f) + " lbs";
                    underweight.setTextColor(getResources().getColor(R.color.BMI_blue));
                    underweight.setText(Overw_low);
                    underweight.setAlpha(1f);
                    underweight_info.setAlpha(1f);
                }
            }
        }
    }


    /**
     * Picks one of eight category strings and a matching color set for the given BMI, and styles
     * both the category text and the BMI badge with them.
     */
    private void change_color_and_text(float bmi) {
        Resources res = getResources();
        String txt;
        // A new drawable is built on every call, so the badge never shares a background with a
        // previous category.
        GradientDrawable gd = new GradientDrawable();
        // The bands are half-open: below 16, 16 to 17, 17 to 18.5, 18.5 to 25, 25 to 30, 30 to 35,
        // 35 to 40, and 40 or more. BMI 25.0 therefore falls into category 5, and a 0 result into
        // category 1.
        if (bmi < 16) {
            txt = res.getString(R.string.category_1);
            category_text.setText(txt);
            category_text.setTextColor(getResources().getColor(R.color.BMI_blue_less));
            BMItext.setTextColor(getResources().getColor(R.color.BMI_blue_less));
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setColor(getResources().getColor(R.color.BMI_B_blue));
            // Stroke width and corner radius are given in pixels, so the border looks thinner on
            // denser screens.
            gd.setStroke(6, getResources().getColor(R.color.BMI_blue_less));
            gd.setCornerRadius(15);
            BMItext.setBackground(gd);
        } else if ((bmi >= 16) && (bmi < 17)) {
            txt = res.getString(R.string.category_2);
            category_text.setText(txt);
            category_text.setTextColor(getResources().getColor(R.color.BMI_blue));
            BMItext.setTextColor(getResources().getColor(R.color.BMI_blue));
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setColor(getResources().getColor(R.color.BMI_B_blue));
            gd.setStroke(6, getResources().getColor(R.color.BMI_blue));
            gd.setCornerRadius(15);
            BMItext.setBackground(gd);
        } else if ((bmi >= 17) && (bmi < 18.5)) {
            txt = res.getString(R.string.category_3);
            category_text.setText(txt);
            category_text.setTextColor(getResources().getColor(R.color.BMI_green_less));
            BMItext.setTextColor(getResources().getColor(R.color.BMI_green_less));
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setColor(getResources().getColor(R.color.BMI_B_blue_green));
            gd.setStroke(6, getResources().getColor(R.color.BMI_green_less));
            gd.setCornerRadius(15);
            BMItext.setBackground(gd);
        } else if ((bmi >= 18.5) && (bmi < 25)) {
            txt = res.getString(R.string.category_4);
            category_text.setText(txt);
            category_text.setTextColor(getResources().getColor(R.color.BMI_green));
            BMItext.setTextColor(getResources().getColor(R.color.BMI_green));
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setColor(getResources().getColor(R.color.BMI_B_green));
            gd.setStroke(6, getResources().getColor(R.color.BMI_green));
            gd.setCornerRadius(15);
            BMItext.setBackground(gd);
        } else if ((bmi >= 25) && (bmi < 30)) {
            txt = res.getString(R.string.category_5);
            category_text.setText(txt);
            category_text.setTextColor(getResources().getColor(R.color.BMI_yellow));
            BMItext.setTextColor(getResources().getColor(R.color.BMI_yellow));
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setColor(getResources().getColor(R.color.BMI_B_yellow));
            gd.setStroke(6, getResources().getColor(R.color.BMI_yellow));
            gd.setCornerRadius(15);
            BMItext.setBackground(gd);
        } else if ((bmi >= 30) && (bmi < 35)) {
            txt = res.getString(R.string.category_6);
            category_text.setText(txt);
            category_text.setTextColor(getResources().getColor(R.color.BMI_orange));
            BMItext.setTextColor(getResources().getColor(R.color.BMI_orange));
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setColor(getResources().getColor(R.color.BMI_B_orange));
            gd.setStroke(6, getResources().getColor(R.color.BMI_orange));
            gd.setCornerRadius(15);
            BMItext.setBackground(gd);
        } else if ((bmi >= 35) && (bmi < 40)) {
            txt = res.getString(R.string.category_7);
            category_text.setText(txt);
            category_text.setTextColor(getResources().getColor(R.color.BMI_red));
            BMItext.setTextColor(getResources().getColor(R.color.BMI_red));
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setColor(getResources().getColor(R.color.BMI_B_red));
            gd.setStroke(6, getResources().getColor(R.color.BMI_red));
            gd.setCornerRadius(15);
            BMItext.setBackground(gd);
        } else if (bmi >= 40) {
            txt = res.getString(R.string.category_8);
            category_text.setText(txt);
            category_text.setTextColor(getResources().getColor(R.color.BMI_red_more));
            BMItext.setTextColor(getResources().getColor(R.color.BMI_red_more));
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setColor(getResources().getColor(R.color.BMI_B_red));
            gd.setStroke(6, getResources().getColor(R.color.BMI_red_more));
            gd.setCornerRadius(15);
            BMItext.setBackground(gd);
        }

    }

    private void set_h1(NumberPicker[] picker_HeightCm_h1) {
        // Positions 1 and 4 show 0, positions 0 and 3 show 1, and positions 2 and 5 show 2. Every
        // legal position of the six-value wheel sets h1.
        if (picker_HeightCm_h1[0].getValue() == 1 || picker_HeightCm_h1[0].getValue() == 4) {
            h1 = 0;
        } else if (picker_HeightCm_h1[0].getValue() == 0 || picker_HeightCm_h1[0].getValue() == 3) {
            h1 = 1;
        } else if (picker_HeightCm_h1[0].getValue() == 2 || picker_HeightCm_h1[0].getValue() == 5) {
            h1 = 2;
        }
    }

    private void set_h2(NumberPicker[] picker_HeightCm_h2) {
        if (picker_HeightCm_h2[1].getValue() == 0) {
            h2 = 0;
        } else {
            // Position 0 shows 0, and any other position p shows 10 − p: position 3 gives 7.
            h2 = 10 - picker_HeightCm_h2[1].getValue();
        }
    }

    private void set_h3(NumberPicker[] picker_HeightCm_h3) {
        if (picker_HeightCm_h3[2].getValue() == 0) {
            h3 = 0;
        } else {
            h3 = 10 - picker_HeightCm_h3[2].getValue();
        }
    }

    private void set_w1(NumberPicker[] picker_WeightKg_w1) {
        // Positions 0 to 3 show 0, 3, 2, 1, matching the labels create_pickers set.
        if (picker_WeightKg_w1[0].getValue() == 0) {
            w1 = 0;
        } else if (picker_WeightKg_w1[0].getValue() == 1) {
            w1 = 3;
        } else if (picker_WeightKg_w1[0].getValue() == 2) {
            w1 = 2;
        } else if (picker_WeightKg_w1[0].getValue() == 3) {
            w1 = 1;
        }
    }

    private void set_w2(NumberPicker[] picker_WeightKg_w2) {
        if (picker_WeightKg_w2[1].getValue() == 0) {
            w2 = 0;
        } else {
            // The same 10 − p decoding as the cm wheels: the default position 4 gives 6.
            w2 = 10 - picker_WeightKg_w2[1].getValue();
        }
    }

    private void set_w3(NumberPicker[] picker_WeightKg_w3) {
        if (picker_WeightKg_w3[2].getValue() == 0) {
            w3 = 0;
        } else {
            w3 = 10 - picker_WeightKg_w3[2].getValue();
        }
    }

    private void set_w4(NumberPicker[] picker_WeightKg_w4) {
        if (picker_WeightKg_w4[3].getValue() == 0) {
            w4 = 0;
        } else {
            // The tenths digit is multiplied by 0.1 in change_textBMI, so position 1 adds 0.9 kg.
            w4 = 10 - picker_WeightKg_w4[3].getValue();
        }
    }

    private void set_f1(NumberPicker[] picker_HeightFt_f1) {
        if (picker_HeightFt_f1[0].getValue() == 0) {
            f1 = 0;
        } else {
            // Feet use the ten-position decoding: the default position 5 gives 5.
            f1 = 10 - picker_HeightFt_f1[0].getValue();
        }
    }

    private void set_f2(NumberPicker[] picker_HeightFt_f2) {
        if (picker_HeightFt_f2[1].getValue() == 0) {
            f2 = 0;
        } else {
            // The inches wheel has twelve positions, so the decoding is 12 − p: the default
            // position 3 gives 9.
            f2 = 12 - picker_HeightFt_f2[1].getValue();
        }
    }

    private void set_p1(NumberPicker[] picker_WeightPd_p1) {
        if (picker_WeightPd_p1[0].getValue() == 0) {
            p1 = 0;
        } else {
            // This lbs hundreds digit is multiplied by 45.35 kg in change_textBMI; the default
            // position 9 gives 1, that is 100 lbs.
            p1 = 10 - picker_WeightPd_p1[0].getValue();
        }
    }

    private void set_p2(NumberPicker[] picker_WeightPd_p2) {
        if (picker_WeightPd_p2[1].getValue() == 0) {
            p2 = 0;
        } else {
            p2 = 10 - picker_WeightPd_p2[1].getValue();
        }
    }

    private void set_p3(NumberPicker[] picker_WeightPd_p3) {
        if (picker_WeightPd_p3[2].getValue() == 0) {
            p3 = 0;
        } else {
            p3 = 10 - picker_WeightPd_p3[2].getValue();
        }
    }

    private void set_p4(NumberPicker[] picker_WeightPd_p4) {
        if (picker_WeightPd_p4[3].getValue() == 0) {
            p4 = 0;
        } else {
            // This lbs tenths digit is multiplied by 0.04535 kg in change_textBMI; the default
            // position 7 gives 3.
            p4 = 10 - picker_WeightPd_p4[3].getValue();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
        // Only the computed BMI is written, under the key "formula"; this overload takes both a
        // Bundle and a PersistableBundle.
        savedInstanceState.putFloat("formula", formula);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

}
