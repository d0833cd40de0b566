/*
 * Adds a drop-down arrow to the account input field that lists saved accounts from a local
 * database. The user can pick an account to fill the text field or delete an entry. init opens the
 * database and adds the arrow, which is hidden when no rows with type 1 exist. The first arrow tap
 * builds the PopupWindow and its ListView from a query ordered by login_time; later taps toggle
 * the popup and swap the arrow drawable. Row delete icons call OnDeleteClickListener, which calls
 * AccountAdapter.delete; delete removes the account from the list and the database and closes the
 * popup once the list is empty.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.InputLayoutNew;
import com.elvano.sdk.gtarcade.module.base.Account;

import java.util.List;

public class AccountInputLayoutNew extends InputLayoutNew implements
        View.OnClickListener {
    private static final int LIST_LINES = 3;
    private DbUtils mDbUtils;
    private AccountAdapter mPopupAdapter;
    /**
     * Taken once in showOrHideImage. onClick ignores taps while it is zero or less.
     */
    private long mAccountCount;
    private ImageView mImageView;
    private PopupWindow mPopupWindow;
    private Context mContext;

    public AccountInputLayoutNew(Context context) {
        // mContext is assigned only after super returns, so any code reached from the super
        // constructor must use its own context argument.
        super(context, 1);
        mContext = context;
    }

    @Override
    protected void init(Context context, int type) {
        super.init(context, type);
        mDbUtils = DbUtils.create(context, "yz_grarcade.db");
        addDropDownIcon(context);
    }

    private void addDropDownIcon(Context context) {
        mImageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 36), LayoutUtils.dpToPx(context,
                40));
        mImageView.setPadding(LayoutUtils.dpToPx(context, 12),
                LayoutUtils.dpToPx(context, 14),
                LayoutUtils.dpToPx(context, 12),
                LayoutUtils.dpToPx(context, 14));
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setAdjustViewBounds(true);
        mImageView.setLayoutParams(layoutParams);
        Drawable drawable = DrawableUtils.getDrawable(context,
                "yz_ic_arrow_down");
        mImageView.setImageDrawable(drawable);
        mImageView.setOnClickListener(this);
        // Must run after mDbUtils is created in init, because it queries the database.
        showOrHideImage();
        addView(mImageView);

    }

    private void showOrHideImage() {
        try {
            // On DbException the count keeps its previous value, 0 on first use, so the arrow is
            // hidden. This method only ever hides the arrow; setImageVisibility can show it again.
            mAccountCount = mDbUtils.count(Selector.from(Account.class)
                    .where("type", "=", 1));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (mAccountCount <= 0) {
            mImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (mAccountCount > 0) {
            // The popup is built on the first tap and then reused. At that point the field has
            // been laid out, so getWidth gives the width the popup takes.
            if (mPopupWindow == null) {
                createPopup();
            }
            showOrHidePopup();
        }
    }

    private void createPopup() {
        ListView listView = createListView();
        // The popup is focusable and gets a background below, which lets touches outside it
        // dismiss it and fire the dismiss listener.
        mPopupWindow = new PopupWindow(listView, getWidth(),
                LayoutParams.WRAP_CONTENT, true);
        GrayRoundCorner grayRoundCorner = new GrayRoundCorner(getContext());
        mPopupWindow.setBackgroundDrawable(grayRoundCorner);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Resets the arrow after any dismissal, including outside touches, not only the
                // toggle in showOrHidePopup.
                mImageView.setImageDrawable(DrawableUtils.getDrawable(
                        mContext, "yz_ic_arrow_down"));
            }
        });
    }

    private void showOrHidePopup() {
        if (mPopupWindow.isShowing()) {
            mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext,
                    "yz_ic_arrow_down"));
            mPopupWindow.dismiss();
        } else {
            mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext,
                    "yz_ic_arrow_up"));
            // showAsDropDown anchors the popup below this whole input layout.
            mPopupWindow.showAsDropDown(this);
        }
    }

    private ListView createListView() {
        // Caps the popup list at LIST_LINES rows of this input's height
        final int maxHeight = getHeight() * LIST_LINES;
        ListView listView = new ListView(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // maxHeight is the field height in pixels times 3. For example, a 120 px field
                // caps the list at 360 px, and AT_MOST lets a shorter list stay smaller.
                if (maxHeight > -1) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                            MeasureSpec.AT_MOST);
                }

                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        listView.setDivider(new ColorDrawable(0xffd3d3d3));
        // Uses integer arithmetic: an mLayoutWidth of 900 gives 900*2/600 = 3 px, and any width
        // under 300 gives 0.
        listView.setDividerHeight(mLayoutWidth * 2 / 600);

        List<Account> list = null;
        try {
            // If the query throws, list stays null and the adapter reports zero rows.
            list = mDbUtils.findAll(Selector.from(Account.class)
                    .where("type", "=", 1).orderBy("login_time", true));
        } catch (DbException e) {
            e.printStackTrace();
        }

        mPopupAdapter = new AccountAdapter(list);
        listView.setAdapter(mPopupAdapter);
        GrayRoundCorner grayRoundCorner = new GrayRoundCorner(getContext());
        listView.setBackgroundDrawable(grayRoundCorner);
        // A cache colour hint of 0 is transparent, so the rounded background stays visible while
        // the list scrolls.
        listView.setCacheColorHint(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                AccountInputLayoutNew.this.listItemClick(mPopupAdapter,
                        position);
            }
        });
        return listView;
    }

    private void listItemClick(AccountAdapter adapter, int position) {
        Account account = adapter.getItem(position);
        if (account != null && mEditText != null) {
            mEditText.setText(account.getUsername());
        }
        // Dismisses even when no text was set because the account or mEditText was null.
        mPopupWindow.dismiss();

    }

    private class AccountAdapter extends BaseAdapter {
        private List<Account> mAccounts;

        public AccountAdapter(List<Account> accounts) {
            this.mAccounts = accounts;
        }

        public void update(List<Account> accounts) {
            this.mAccounts = accounts;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each new row gets its own OnDeleteClickListener. A reused row keeps its listener and
            // only has the current account bound below, so delete acts on the account the row
            // shows now.
            if (convertView == null) {
                AccountItemLayoutNew itemLayout = new AccountItemLayoutNew(
                        mContext, 12);
                itemLayout.onDeleteClickListener(new OnDeleteClickListener());
                convertView = itemLayout;
            }
            AccountItemLayoutNew itemLayout = (AccountItemLayoutNew) convertView;
            Account account = getItem(position);
            itemLayout.setText(account.getUsername());
            ((OnDeleteClickListener) itemLayout.getOnDeleteClickListener())
                    .setAccount(account);
            return convertView;
        }

        @Override
        public int getCount() {
            return mAccounts == null ? 0 : mAccounts.size();
        }

        @Override
        public Account getItem(int position) {

            // Reads mAccounts without a null check. With a null list, getCount returns 0, so the
            // ListView asks for no items.
            return mAccounts.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        public void delete(Account account) {
            // Ignores accounts not in the list, which covers a repeated tap on a row that was
            // already deleted.
            if (mAccounts == null || !mAccounts.contains(account)) {
                return;
            }
            try {
                // The list entry is removed before the database call. If the database delete
                // throws, the row leaves the popup but the record stays stored.
                mAccounts.remove(account);
                mDbUtils.delete(account);
            } catch (DbException e) {
                e.printStackTrace();
            }
            // When the last account goes, the popup closes and the arrow is hidden instead of
            // showing an empty list.
            if (mAccounts.size() < 1) {
                mPopupWindow.dismiss();
                mImageView.setVisibility(View.GONE);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    private class OnDeleteClickListener implements View.OnClickListener {
        private Account account;

        public void setAccount(Account account) {
            this.account = account;
        }

        @Override
        public void onClick(View v) {
            // account stays null until getView binds one to this listener.
            if (account != null) {
                mPopupAdapter.delete(account);
            }
        }

    }

    /**
     * Shows or hides the arrow directly, without checking the saved-account count.
     */
    public void setImageVisibility(boolean isShow) {
        mImageView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
