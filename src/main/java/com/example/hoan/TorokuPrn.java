/*
 * Builds a settings screen with twelve address slots in four groups of three, A to C, and lets the
 * user change each slot's value through DeviceList. onCreate reads the current values from Bt's
 * static fields into the button captions. Tapping a slot button starts DeviceList for a result,
 * and onActivityResult writes the returned address onto that button. The values reach Bt's fields
 * again only when the close button is tapped, which copies every caption back without spaces and
 * finishes the activity.
 */
package com.example.hoan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The single OnClickListener for all thirteen buttons; onClick tells them apart by reference
 * comparison.
 */
public class TorokuPrn extends Activity implements OnClickListener{

    /**
     * clsB is the close button that saves and exits; each other button shows one slot's address
     * and opens the picker for it.
     */
    private Button mpuAB,sp650AB,mpuBB,sp650BB,mpuCB,sp650CB,sp650FAB,sp650FBB,sp650FCB,clsB,pj663AB,pj663BB,pj663CB;

    /**
     * These three defaults only hold until onCreate recomputes them from the screen width; the
     * static setLLParams helpers read whatever values are current.
     */
    static int BH =70 ; //Button Height

    static int LW =180;//LableWidth
    static int BW =300;//Button Width

    /**
     * Static initializers run once per class load, so onCreate reassigns both sizes to pick up the
     * current HoanMainActivity.ksize.
     */
    static float fsize = HoanMainActivity.ksize + 2 ;

    static float ksize = HoanMainActivity.ksize;

    /**
     * Request codes 1 to 12 each map to one button in onActivityResult, so they must stay
     * distinct.
     */
    private static final int RQ_MPU_A    = 1;
    private static final int RQ_MPU_B    = 2;
    private static final int RQ_MPU_C    = 3;
    private static final int RQ_sp650_A    = 4;
    private static final int RQ_sp650_B    = 5;
    private static final int RQ_sp650_C    = 6;
    private static final int RQ_sp650F_A    = 7;
    private static final int RQ_sp650F_B    = 8;
    private static final int RQ_sp650F_C    = 9;
    private static final int RQ_PJ663_A    = 10;
    private static final int RQ_PJ663_B    = 11;
    private static final int RQ_PJ663_C    = 12;


    /**
     * Builds the layout, sizes and labels every view, registers listeners, and fills button
     * captions from Bt.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);//タイトル非表示

        // Buttons get text two units larger than labels; setTextSize(float) takes scaled-pixel
        // units.
        fsize = HoanMainActivity.ksize + 2;
        ksize = HoanMainActivity.ksize;

        // Sizes are fractions of the screen width, and LW is the remainder so label plus button
        // fill the width exactly. Example: wWidth 480 gives BH 69, BW 300, LW 180.
        BH = (int) (HoanMainActivity.wWidth * 0.145);
        BW = (int) (HoanMainActivity.wWidth * 0.625);
        LW = HoanMainActivity.wWidth - BW;

        // Wider screens use a smaller height ratio. Example: wWidth 720 gives BH 99 instead of
        // 104, with BW 450 and LW 270.
        if( HoanMainActivity.wWidth > 640){
            BH = (int) (HoanMainActivity.wWidth * 0.138);
        }

        // Lw is the root; the close button goes above the scroll view so it stays visible while
        // the rows scroll.
        LinearLayout Lw =new LinearLayout(this);
        Lw.setOrientation(LinearLayout.VERTICAL);

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);

        // A ScrollView may hold only one child, so all rows go into ll first.
        ScrollView sv = new ScrollView(this);
        sv.addView(ll);

        // The close button is sized with the label width LW rather than the button width.
        clsB  = new Button(this);

        Lw.addView(clsB);
        Lw.addView(sv);

        setContentView(Lw);

        mpuAB  = new Button(this);
        mpuBB  = new Button(this);
        mpuCB  = new Button(this);

        sp650AB  = new Button(this);
        sp650BB  = new Button(this);
        sp650CB  = new Button(this);

        sp650FAB  = new Button(this);
        sp650FBB  = new Button(this);
        sp650FCB  = new Button(this);

        pj663AB  = new Button(this);
        pj663BB  = new Button(this);
        pj663CB  = new Button(this);


        TextView ltmpuA = new TextView(this);
        TextView ltmpuB = new TextView(this);
        TextView ltmpuC = new TextView(this);

        TextView ltsp650A = new TextView(this);
        TextView ltsp650B = new TextView(this);
        TextView ltsp650C = new TextView(this);

        TextView ltsp650FA = new TextView(this);
        TextView ltsp650FB = new TextView(this);
        TextView ltsp650FC = new TextView(this);

        TextView ltPJ663A = new TextView(this);
        TextView ltPJ663B = new TextView(this);
        TextView ltPJ663C = new TextView(this);

        TextView blank    = new TextView(this);

        // The close button's caption.
        clsB.setText("閉じる");
        ltmpuA.setText(" MPU-L465 A");
        ltmpuB.setText(" MPU-L465 B");
        ltmpuC.setText(" MPU-L465 C");

        ltsp650A.setText(" sp650V  A");
        ltsp650B.setText(" sp650V  B");
        ltsp650C.setText(" sp650V  C");

        ltsp650FA.setText(" sp650F  A");
        ltsp650FB.setText(" sp650F  B");
        ltsp650FC.setText(" sp650F  C");

        ltPJ663A.setText(" PJ-663  A");
        ltPJ663B.setText(" PJ-663  B");
        ltPJ663C.setText(" PJ-663  C");

        // The blank row holds a full-width space so it takes a row's height and acts as padding
        // after the last entry.
        blank.setText("　");

        // The close button uses the label size, not the larger button size.
        clsB.setTextSize(ksize);

        mpuAB.setTextSize(fsize);
        mpuBB.setTextSize(fsize);
        mpuCB.setTextSize(fsize);

        sp650AB.setTextSize(fsize);
        sp650BB.setTextSize(fsize);
        sp650CB.setTextSize(fsize);

        sp650FAB.setTextSize(fsize);
        sp650FBB.setTextSize(fsize);
        sp650FCB.setTextSize(fsize);

        pj663AB.setTextSize(fsize);
        pj663BB.setTextSize(fsize);
        pj663CB.setTextSize(fsize);




        ltmpuA.setTextSize(ksize);
        ltmpuB.setTextSize(ksize);
        ltmpuC.setTextSize(ksize);

        ltsp650A.setTextSize(ksize);
        ltsp650B.setTextSize(ksize);
        ltsp650C.setTextSize(ksize);

        ltsp650FA.setTextSize(ksize);
        ltsp650FB.setTextSize(ksize);
        ltsp650FC.setTextSize(ksize);

        ltPJ663A.setTextSize(ksize);
        ltPJ663B.setTextSize(ksize);
        ltPJ663C.setTextSize(ksize);

        blank.setTextSize(ksize);

        // These helpers must run after BH, BW and LW are set above, since they read the statics at
        // call time.
        setLLParamsLW(clsB);

        setLLParamsBW(mpuAB);
        setLLParamsBW(mpuBB);
        setLLParamsBW(mpuCB);

        setLLParamsBW(sp650AB);
        setLLParamsBW(sp650BB);
        setLLParamsBW(sp650CB);

        setLLParamsBW(sp650FAB);
        setLLParamsBW(sp650FBB);
        setLLParamsBW(sp650FCB);

        setLLParamsBW(pj663AB);
        setLLParamsBW(pj663BB);
        setLLParamsBW(pj663CB);



        setLLParamsLW(ltmpuA);
        setLLParamsLW(ltmpuB);
        setLLParamsLW(ltmpuC);

        setLLParamsLW(ltsp650A);
        setLLParamsLW(ltsp650B);
        setLLParamsLW(ltsp650C);

        setLLParamsLW(ltsp650FA);
        setLLParamsLW(ltsp650FB);
        setLLParamsLW(ltsp650FC);

        setLLParamsLW(ltPJ663A);
        setLLParamsLW(ltPJ663B);
        setLLParamsLW(ltPJ663C);



        setLLParamsLW(blank);

        // Each slot gets a horizontal row: label of width LW on the left, button of width BW on
        // the right.
        LinearLayout llmpuA = new LinearLayout(this);
        LinearLayout llmpuB = new LinearLayout(this);
        LinearLayout llmpuC = new LinearLayout(this);

        LinearLayout llsp650A = new LinearLayout(this);
        LinearLayout llsp650B = new LinearLayout(this);
        LinearLayout llsp650C = new LinearLayout(this);

        LinearLayout llpj663A = new LinearLayout(this);
        LinearLayout llpj663B = new LinearLayout(this);
        LinearLayout llpj663C = new LinearLayout(this);

        LinearLayout llsp650FA = new LinearLayout(this);
        LinearLayout llsp650FB = new LinearLayout(this);
        LinearLayout llsp650FC = new LinearLayout(this);

        LinearLayout llBlank = new LinearLayout(this);

        llmpuA.setOrientation(LinearLayout.HORIZONTAL); //水平方向のレイアウト
        llmpuB.setOrientation(LinearLayout.HORIZONTAL); //水平方向のレイアウト
        llmpuC.setOrientation(LinearLayout.HORIZONTAL); //水平方向のレイアウト

        llsp650A.setOrientation(LinearLayout.HORIZONTAL); //水平方向のレイアウト
        llsp650B.setOrientation(LinearLayout.HORIZONTAL); //水平方向のレイアウト
        llsp650C.setOrientation(LinearLayout.HORIZONTAL); //水平方向のレイアウト

        llpj663A.setOrientation(LinearLayout.HORIZONTAL); //水平方向のレイアウト
        llpj663B.setOrientation(LinearLayout.HORIZONTAL); //水平方向のレイアウト
        llpj663C.setOrientation(LinearLayout.HORIZONTAL); //水平方向のレイアウト

        llsp650FA.setOrientation(LinearLayout.HORIZONTAL); //水平方向のレイアウト
        llsp650FB.setOrientation(LinearLayout.HORIZONTAL); //水平方向のレイアウト
        llsp650FC.setOrientation(LinearLayout.HORIZONTAL); //水平方向のレイアウト

        llBlank.setOrientation(LinearLayout.HORIZONTAL); //水平方向のレイアウト


        llmpuA.addView(ltmpuA);
        llmpuA.addView(mpuAB);

        llmpuB.addView(ltmpuB);
        llmpuB.addView(mpuBB);

        llmpuC.addView(ltmpuC);
        llmpuC.addView(mpuCB);

        llsp650A.addView(ltsp650A);
        llsp650A.addView(sp650AB);

        llsp650B.addView(ltsp650B);
        llsp650B.addView(sp650BB);

        llsp650C.addView(ltsp650C);
        llsp650C.addView(sp650CB);

        llpj663A.addView(ltPJ663A);
        llpj663A.addView(pj663AB);

        llpj663B.addView(ltPJ663B);
        llpj663B.addView(pj663BB);

        llpj663C.addView(ltPJ663C);
        llpj663C.addView(pj663CB);


        llsp650FA.addView(ltsp650FA);
        llsp650FA.addView(sp650FAB);

        llsp650FB.addView(ltsp650FB);
        llsp650FB.addView(sp650FBB);

        llsp650FC.addView(ltsp650FC);
        llsp650FC.addView(sp650FCB);

        llBlank.addView(blank);

        // Rows are added in the order MPU, sp650V, PJ-663, sp650F, which sets the on-screen order
        // regardless of declaration order.
        ll.addView(llmpuA);
        ll.addView(llmpuB);
        ll.addView(llmpuC);

        ll.addView(llsp650A);
        ll.addView(llsp650B);
        ll.addView(llsp650C);

        ll.addView(llpj663A);
        ll.addView(llpj663B);
        ll.addView(llpj663C);

        ll.addView(llsp650FA);
        ll.addView(llsp650FB);
        ll.addView(llsp650FC);

        ll.addView(llBlank);

        // Listeners are set before captions; setText does not trigger clicks, so the order here is
        // free.
        clsB.setOnClickListener(this);

        mpuAB.setOnClickListener(this);
        mpuBB.setOnClickListener(this);
        mpuCB.setOnClickListener(this);

        sp650AB.setOnClickListener(this);
        sp650BB.setOnClickListener(this);
        sp650CB.setOnClickListener(this);

        sp650FAB.setOnClickListener(this);
        sp650FBB.setOnClickListener(this);
        sp650FCB.setOnClickListener(this);

        pj663AB.setOnClickListener(this);
        pj663BB.setOnClickListener(this);
        pj663CB.setOnClickListener(this);



        // Captions start from Bt's current values and serve as the working copy until close.
        mpuAB.setText(Bt.mpuAadr);
        mpuBB.setText(Bt.mpuBadr);
        mpuCB.setText(Bt.mpuCadr);

        sp650AB.setText(Bt.sp650Aadr);
        sp650BB.setText(Bt.sp650Badr);
        sp650CB.setText(Bt.sp650Cadr);

        sp650FAB.setText(Bt.sp650FAadr);
        sp650FBB.setText(Bt.sp650FBadr);
        sp650FCB.setText(Bt.sp650FCadr);

        pj663AB.setText(Bt.pj663Aadr);
        pj663BB.setText(Bt.pj663Badr);
        pj663CB.setText(Bt.pj663Cadr);


    }

    /**
     * Each branch is a plain if, not else-if; the buttons are distinct objects, so at most one
     * branch matches.
     */
    public void onClick(View view) {
        if(view == clsB){
            // Spaces are stripped from each caption before storing. Example: " AB CD " becomes
            // "ABCD".
            Bt.mpuAadr = mpuAB.getText().toString().replaceAll(" ", "");
            Bt.mpuBadr = mpuBB.getText().toString().replaceAll(" ", "");
            Bt.mpuCadr = mpuCB.getText().toString().replaceAll(" ", "");

            Bt.sp650Aadr = sp650AB.getText().toString().replaceAll(" ", "");
            Bt.sp650Badr = sp650BB.getText().toString().replaceAll(" ", "");
            Bt.sp650Cadr = sp650CB.getText().toString().replaceAll(" ", "");

            Bt.sp650FAadr = sp650FAB.getText().toString().replaceAll(" ", "");
            Bt.sp650FBadr = sp650FBB.getText().toString().replaceAll(" ", "");
            Bt.sp650FCadr = sp650FCB.getText().toString().replaceAll(" ", "");

            Bt.pj663Aadr = pj663AB.getText().toString().replaceAll(" ", "");
            Bt.pj663Badr = pj663BB.getText().toString().replaceAll(" ", "");
            Bt.pj663Cadr = pj663CB.getText().toString().replaceAll(" ", "");

            // Closing any other way skips the copy above, so picks made in this visit do not reach
            // Bt.
            finish();
        }
        // The nine slot branches below differ only in the request code, which routes the result
        // back to the same button.
        if(view == mpuAB){

            // While HoanMainActivity.test is true, slot buttons do nothing and no picker opens.
            if(HoanMainActivity.test){ return;}

            // Started for a result so onActivityResult receives the chosen address with this
            // request code.
            Intent i = new Intent(this, DeviceList.class);
            startActivityForResult(i, RQ_MPU_A);
        }
        if(view == mpuBB){

            if(HoanMainActivity.test){ return;}

            Intent i = new Intent(this, DeviceList.class);
            startActivityForResult(i, RQ_MPU_B);
        }
        if(view == mpuCB){

            if(HoanMainActivity.test){ return;}

            Intent i = new Intent(this, DeviceList.class);
            startActivityForResult(i, RQ_MPU_C);
        }

        if(view == sp650AB){

            if(HoanMainActivity.test){ return;}

            Intent i = new Intent(this, DeviceList.class);
            startActivityForResult(i, RQ_sp650_A);
        }
        if(view == sp650BB){

            if(HoanMainActivity.test){ return;}

            Intent i = new Intent(this, DeviceList.class);
            startActivityForResult(i, RQ_sp650_B);
        }
        if(view == sp650CB){

            if(HoanMainActivity.test){ return;}

            Intent i = new Intent(this, DeviceList.class);
            startActivityForResult(i, RQ_sp650_C);
        }

        if(view == sp650FAB){

            if(HoanMainActivity.test){ return;}

            Intent i = new Intent(this, DeviceList.class);
            startActivityForResult(i, RQ_sp650F_A);
        }
        if(view == sp650FBB){

            if(HoanMainActivity.test){ return;}

            Intent i = new Intent(this, DeviceList.class);
            startActivityForResult(i, RQ_sp650F_B);
        }
        if(view == sp650FCB){

            if(HoanMainActivity.test){ return;}

            Intent i = new Intent(this, DeviceList.class);
            startActivityForResult(i, RQ_sp650F_C);
        }
        if(view == pj663AB){

            if(HoanMainActivity.test){ return;}

            Intent i = new Intent(this, DeviceList.class);
            startActivityForResult(i, RQ_PJ663_A);
        }
        if(view == pj663BB){

            if(HoanMainActivity.test){ return;}

            Intent i = new Intent(this, DeviceList.class);
            startActivityForResult(i, RQ_PJ663_B);
        }
        if(view == pj663CB){

            if(HoanMainActivity.test){ return;}

            Intent i = new Intent(this, DeviceList.class);
            startActivityForResult(i, RQ_PJ663_C);
        }


    }
    /**
     * Puts the address returned by DeviceList into the button whose request code matches; the
     * value is saved only later, when the close button copies it.
     */
    public void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        // Each case differs only in its target button; an unknown request code falls through
        // without effect.
        switch (requestCode) {
            case RQ_MPU_A:
                // A cancelled or failed pick leaves the button's current caption unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    // The address is read from the extras under DeviceList.EXTRA_DEVICE_ADDRESS,
                    // the key the picker is expected to set.
                    String address = data.getExtras()
                            .getString(DeviceList.EXTRA_DEVICE_ADDRESS);
                    mpuAB.setText(address);
                }
                break;
            case RQ_MPU_B:
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras()
                            .getString(DeviceList.EXTRA_DEVICE_ADDRESS);
                    mpuBB.setText(address);
                }
                break;
            case RQ_MPU_C:
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras()
                            .getString(DeviceList.EXTRA_DEVICE_ADDRESS);
                    mpuCB.setText(address);
                }
                break;
            case RQ_sp650_A:
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras()
                            .getString(DeviceList.EXTRA_DEVICE_ADDRESS);
                    sp650AB.setText(address);
                }
                break;
            case RQ_sp650_B:
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras()
                            .getString(DeviceList.EXTRA_DEVICE_ADDRESS);
                    sp650BB.setText(address);
                }
                break;
            case RQ_sp650_C:
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras()
                            .getString(DeviceList.EXTRA_DEVICE_ADDRESS);
                    sp650CB.setText(address);
                }
                break;
            case RQ_sp650F_A:
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras()
                            .getString(DeviceList.EXTRA_DEVICE_ADDRESS);
                    sp650FAB.setText(address);
                }
                break;
            case RQ_sp650F_B:
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras()
                            .getString(DeviceList.EXTRA_DEVICE_ADDRESS);
                    sp650FBB.setText(address);
                }
                break;
            case RQ_sp650F_C:
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras()
                            .getString(DeviceList.EXTRA_DEVICE_ADDRESS);
                    sp650FCB.setText(address);
                }
                break;
            case RQ_PJ663_A:
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras()
                            .getString(DeviceList.EXTRA_DEVICE_ADDRESS);
                    pj663AB.setText(address);
                }
                break;
            case RQ_PJ663_B:
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras()
                            .getString(DeviceList.EXTRA_DEVICE_ADDRESS);
                    pj663BB.setText(address);
                }
                break;
            case RQ_PJ663_C:
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras()
                            .getString(DeviceList.EXTRA_DEVICE_ADDRESS);
                    pj663CB.setText(address);
                }
                break;

        }
    }
    /**
     * Gives a view the label column size, width LW and height BH in pixels, as LinearLayout
     * parameters.
     */
    static void setLLParamsLW(View view){

        LayoutParams lp = new LayoutParams(LW,BH);
        view.setLayoutParams(lp);
    }
    /**
     * Same as setLLParamsLW but with the button column width BW, so a label and button in one row
     * share height BH.
     */
    static void setLLParamsBW(View view){

        LayoutParams lp = new LayoutParams(BW,BH);
        view.setLayoutParams(lp);
    }


}
