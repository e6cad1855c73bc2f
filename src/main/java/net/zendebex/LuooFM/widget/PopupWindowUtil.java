/*
 * Builds and shows a horizontal popup toolbar anchored below a given view: one button per list
 * item, thin dividers between them, and an arrow image at the end. show() rebuilds the content and
 * creates a new PopupWindow on each call. While the content is built, each button adds a margin to
 * totalWidth, and that sum then shifts the popup horizontally. Tapping any button reports the
 * item's index to the callback and dismisses the popup.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.CategorysEntity;
import net.zendebex.LuooFM.utils.ScreenUtils;

public class PopupWindowUtil<T> implements View.OnClickListener{
    /**
     * Holds the popup from the latest show(); onClick dismisses this one.
     */
    PopupWindow popupWindow;
    IPopupWindowCallListener callListener;
    /**
     * Adds up a margin for every button created by the current show() call.
     * It feeds into the horizontal offset.
     */
    int totalWidth=0;

    public PopupWindowUtil(IPopupWindowCallListener mCallback){
        callListener=mCallback;
    }
    public void show(View view,Context context,List<T> contentMap){
        // Reset before building so that margins from an earlier show() do not accumulate.
        totalWidth=0;
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        View contentView=createContentView(context,contentMap);
        // Measuring with UNSPECIFIED specs gives the content's natural width, which the offset
        // below needs before the window is shown.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        popupWindow=new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.comm_pop));
        int screenWidth= ScreenUtils.getScreenWidth(context);
        // Example: a screen width of 1080, a measured width of 300 and a totalWidth of 60 give
        // 1080 - 600 + 60 + 10 = 550 pixels of horizontal offset from the anchor.
        int offsetX = screenWidth-contentView.getMeasuredWidth()*2+totalWidth+10;
        popupWindow.showAsDropDown(view,offsetX,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.update();
    }

    /**
     * A String item is used as the label. A CategorysEntity gives a title and an icon. Any other
     * type yields a button with an empty label and no icon.
     */
    private  View createContentView(Context context,List<T> contentMap){
        LinearLayout rootLayout=new LinearLayout(context);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setBackgroundResource(R.drawable.comm_pop);
        for(int i=0;i<contentMap.size();i++){
            // Every item but the last gets a divider after its button, so n items produce n
            // buttons and n - 1 dividers. An empty list yields only the arrow.
            if (i != contentMap.size()-1){
                String  resName="";
                int resId=0;
                if(contentMap.get(i) instanceof String){
                    resName=(String)contentMap.get(i);
                }else if(contentMap.get(i) instanceof CategorysEntity){
                    resName=((CategorysEntity)contentMap.get(i)).getTitle();
                    resId=((CategorysEntity)contentMap.get(i)).getIconRes();
                }
                Button button=createButton(context, resName, i, resId);
                View divide=createDivider(context);
                rootLayout.addView(button);
                rootLayout.addView(divide);
            }else{
                String  resName="";
                int resId=0;
                if(contentMap.get(i) instanceof String){
                    resName=(String)contentMap.get(i);
                }else if(contentMap.get(i) instanceof CategorysEntity){
                    resName=((CategorysEntity)contentMap.get(i)).getTitle();
                    resId=((CategorysEntity)contentMap.get(i)).getIconRes();
                }
                Button button=createButton(context, resName, i,resId);
                rootLayout.addView(button);
            }
        }


        // The row is wrapped in a white horizontal layout so the arrow sits to the right of the
        // buttons.
        LinearLayout parentLayout=new LinearLayout(context);
        parentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        parentLayout.addView(rootLayout, 0);
        ImageView arrowView=createArrow(context);
        parentLayout.addView(arrowView);
        return parentLayout;
    }
    private Button createButton(Context context,String text,int index,int resId){
        Button button=new Button(context);
        //按钮左图片
        if(resId!=0){
            button.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(resId)
                    , null, null, null);
            button.setCompoundDrawablePadding(2);
        }
        // Numeric labels of 10 or more get the larger margin; any other label, including an empty
        // or non-numeric one, gets the normal margin.
        boolean largeMargin=false;
        try{
            largeMargin=Integer.parseInt(text)>=10;
        }catch(NumberFormatException e){
            largeMargin=false;
        }
        if(largeMargin){
            totalWidth+=context.getResources().getDimensionPixelOffset(R.dimen.comm_layout_margin_lager);
        }else{
            totalWidth+=context.getResources().getDimensionPixelOffset(R.dimen.comm_layout_margin);
        }

        button.setText(text);
        button.setTextColor(context.getResources().getColor(R.color.color_dedede));
        button.setTextSize(16.0f);
        // The list position is stored as the tag so onClick can map the button back to its index.
        button.setTag(index);
        int tempPadding =context.getResources().getDimensionPixelOffset(R.dimen.comm_btn_margin);
        button.setPadding(tempPadding,tempPadding,tempPadding,tempPadding);
        // A fully transparent background, so only the row's background shows behind the button.
        button.setBackgroundColor(0x00000000);
        button.setOnClickListener(this);
        return button;
    }

    private View createDivider(Context context){
        View divider=new View(context);
        divider.setBackgroundColor(Color.parseColor("#444444"));
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity=Gravity.CENTER_VERTICAL;
        layoutParams.width=2;
        layoutParams.height=context.getResources().getDimensionPixelOffset(R.dimen.comm_line_height);
        divider.setLayoutParams(layoutParams);
        return divider;
    }
    private ImageView createArrow(Context context){
        ImageView arrowView=new ImageView(context);
        arrowView.setImageResource(R.drawable.comm_tool_arrow);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity= Gravity.CENTER_VERTICAL;
        arrowView.setLayoutParams(layoutParams);
        return arrowView;
    }

    @Override
    public void onClick(View v) {
        if(callListener!=null){
            // The tag holds the Integer set in createButton; going through toString and parseInt
            // recovers the index.
            callListener.onItemSelected(Integer.parseInt(v.getTag().toString())) ;
        }
        // The popup is dismissed even when no listener is set.
        popupWindow.dismiss();
    }
    public interface IPopupWindowCallListener{
        void onItemSelected(int index);
    }


}
