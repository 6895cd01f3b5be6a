/*
 * Provides a fixed 12-cell phone-style keypad for entering a password in a RecyclerView, which is
 * normally laid out three cells per row. Positions 0 to 8 are digits 1 to 9, each with letters
 * under it. Position 9 is a blank cell, position 10 is digit 0, and position 11 is backspace.
 * getItemViewType puts the blank and backspace cells in the "other" layout and the rest in the
 * digit layout, and onCreateViewHolder inflates the layout for each type. onBindViewHolder sets
 * the text and a click handler for each cell. Those handlers report to the optional
 * KeyboardListener: the digit value on a digit tap, or onBackspace.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.R;

import app.util.CommonUtilsKt;
import kotlinx.android.extensions.LayoutContainer;
import kotlin.jvm.internal.Intrinsics;

public final class KeyboardAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  /**
   * Indexed by position for cells 0 to 8, so position 0 (digit 1) has an empty letter line and
   * position 6 (digit 7) shows "PQRS".
   */
  public final String[] letters = { "", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ" };
  /**
   * Null until setListener is called, and every click handler checks for null, so taps before that
   * do nothing.
   */
  public KeyboardListener listener;
  
  public final void setListener(KeyboardListener paramKeyboardListener)
  {
    Intrinsics.checkNotNullParameter(paramKeyboardListener, "listener");
    listener = paramKeyboardListener;
  }
  
  @Override
  public int getItemCount()
  {
    // The count is fixed whatever the listener or data, because the keypad always has 12 cells.
    return 12;
  }
  
  @Override
  public int getItemViewType(int paramInt)
  {
    // Type 1 marks the blank cell (9) and backspace (11); every other position, including 10, uses
    // the digit layout of type 0.
    if (paramInt == 9) {
      return 1;
    }
    if (paramInt == 11) {
      return 1;
    }
    return 0;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    Intrinsics.checkNotNullParameter(paramViewHolder, "holder");
    if ((paramViewHolder instanceof DigitViewHolder))
    {
      // Position 10 is handled on its own because its digit is 0, not position + 1, and it has no
      // letters.
      if (paramInt == 10)
      {
        LayoutContainer localContainer = (LayoutContainer)paramViewHolder;
        ((LinearLayout)localContainer.getContainerView().findViewById(R.id.lytPwd)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public final void onClick(View paramAnonymousView)
          {
            KeyboardListener localListener = listener;
            if (localListener != null) {
              localListener.onDigitSelected(0);
            }
          }
        });
        TextView localTextView = (TextView)localContainer.getContainerView().findViewById(R.id.txtDigit);
        Intrinsics.checkNotNullExpressionValue(localTextView, "holder.txtDigit");
        localTextView.setText("0");
        localTextView = (TextView)localContainer.getContainerView().findViewById(R.id.txtChar);
        Intrinsics.checkNotNullExpressionValue(localTextView, "holder.txtChar");
        // 8 is View.GONE, which removes the letter line so the 0 is laid out without it.
        localTextView.setVisibility(8);
        return;
      }
      LayoutContainer localContainer = (LayoutContainer)paramViewHolder;
      ((LinearLayout)localContainer.getContainerView().findViewById(R.id.lytPwd)).setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View paramAnonymousView)
        {
          KeyboardListener localListener = listener;
          if (localListener != null) {
            // The digit is position + 1, so the cell at position 4 reports 5.
            localListener.onDigitSelected(paramInt + 1);
          }
        }
      });
      TextView localTextView = (TextView)localContainer.getContainerView().findViewById(R.id.txtDigit);
      Intrinsics.checkNotNullExpressionValue(localTextView, "holder.txtDigit");
      localTextView.setText(String.valueOf(paramInt + 1));
      localTextView = (TextView)localContainer.getContainerView().findViewById(R.id.txtChar);
      Intrinsics.checkNotNullExpressionValue(localTextView, "holder.txtChar");
      // 0 is View.VISIBLE. Holders are recycled, so a holder last bound at position 10 may still
      // have its letter line hidden and must be shown again here.
      localTextView.setVisibility(0);
      localTextView = (TextView)localContainer.getContainerView().findViewById(R.id.txtChar);
      Intrinsics.checkNotNullExpressionValue(localTextView, "holder.txtChar");
      // Only positions 0 to 8 reach this line, so the index stays inside the nine-entry array.
      localTextView.setText(letters[paramInt]);
      return;
    }
    if ((paramViewHolder instanceof OtherViewHolder)) {
      if (paramInt == 9)
      {
        LayoutContainer localContainer = (LayoutContainer)paramViewHolder;
        ((FrameLayout)localContainer.getContainerView().findViewById(R.id.lytOther)).setOnClickListener(null);
        ImageView localImageView = (ImageView)localContainer.getContainerView().findViewById(R.id.imgOther);
        Intrinsics.checkNotNullExpressionValue(localImageView, "holder.imgOther");
        // The icon is hidden with GONE, so the blank cell shows nothing.
        localImageView.setVisibility(8);
      }
      else if (paramInt == 11)
      {
        LayoutContainer localContainer = (LayoutContainer)paramViewHolder;
        ((FrameLayout)localContainer.getContainerView().findViewById(R.id.lytOther)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public final void onClick(View paramAnonymousView)
          {
            KeyboardListener localListener = listener;
            if (localListener != null) {
              localListener.onBackspace();
            }
          }
        });
        ImageView localImageView = (ImageView)localContainer.getContainerView().findViewById(R.id.imgOther);
        Intrinsics.checkNotNullExpressionValue(localImageView, "holder.imgOther");
        // The icon is shown again with VISIBLE, in case this holder was last used for the blank
        // cell.
        localImageView.setVisibility(0);
      }
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    Intrinsics.checkNotNullParameter(paramViewGroup, "parent");
    // The view type from getItemViewType picks the layout; any value other than 0 gets the "other"
    // layout.
    if (paramInt == 0)
    {
      View localView = CommonUtilsKt.inflateView(paramViewGroup, R.layout.item_password_keyboard, paramViewGroup, false, "LayoutInflater.from(pare…_keyboard, parent, false)");
      return new DigitViewHolder(localView);
    }
    View localView = CommonUtilsKt.inflateView(paramViewGroup, R.layout.item_password_keyboard_other, paramViewGroup, false, "LayoutInflater.from(pare…ard_other, parent, false)");
    return new OtherViewHolder(localView);
  }
  
  public static abstract interface KeyboardListener
  {
    public abstract void onBackspace();
    
    public abstract void onDigitSelected(int paramInt);
  }
  
  /**
   * Holds the row view and returns it as the LayoutContainer view, so the bind code can look up
   * child views by id. OtherViewHolder does the same for the blank and backspace cells.
   */
  public static final class DigitViewHolder
    extends RecyclerView.ViewHolder
    implements LayoutContainer
  {
    public final View containerView;
    
    public DigitViewHolder(View paramView)
    {
      super(paramView);
      Intrinsics.checkNotNullParameter(paramView, "containerView");
      this.containerView = paramView;
    }
    
    @Override
    public View getContainerView()
    {
      return this.containerView;
    }
  }
  
  public static final class OtherViewHolder
    extends RecyclerView.ViewHolder
    implements LayoutContainer
  {
    public final View containerView;
    
    public OtherViewHolder(View paramView)
    {
      super(paramView);
      Intrinsics.checkNotNullParameter(paramView, "containerView");
      this.containerView = paramView;
    }
    
    @Override
    public View getContainerView()
    {
      return this.containerView;
    }
  }
}
