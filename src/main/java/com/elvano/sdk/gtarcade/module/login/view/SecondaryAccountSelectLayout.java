/*
 * Builds a 40dp-tall account picker row with a type icon, a single-line text field and, when saved
 * accounts exist, a drop-down arrow that opens a popup list of them. The list merges local
 * database accounts of type 0 and 1 with accounts read through SDCardUtils, skipping external
 * usernames already in the database. Picking a row fills the text and icon and records the account
 * for returnItemAccount(). The popup's bottom bar can add an account, enter a delete mode or leave
 * it. Adding an account or deleting the last one routes to the next login screen and finishes the
 * hosting Activity, so the Context must be an Activity.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own focus, text and click listener: focus and text changes drive the clear icon, and
 * clicks on the arrow toggle the popup.
 */
public class SecondaryAccountSelectLayout extends LinearLayout implements View.OnFocusChangeListener, TextWatcher, View.OnClickListener {

    /**
     * Layout width from LayoutUtils, used only to scale the list divider height.
     */
    protected int mLayoutWidth;
    
    /**
     * Number of account rows shown before the popup stops growing; with the 40dp bottom bar this
     * gives at most 4 × 40dp = 160dp.
     */
    private static final int LIST_LINES = 3;
    
    protected TextView mTextView;
    
    /**
     * Set only by the one-argument constructor, which is also the only path that adds the arrow,
     * so the two-argument constructor alone gives no way to open the popup.
     */
    private DbUtils mDbUtils;
        
    /**
     * mImageView is the drop-down arrow; mDeleteImage is the clear icon whose visibility follows
     * the text and focus.
     */
    private ImageView mImageView,mDeleteImage;
    
    private ImageView mIconImage;
    
    private Context mContext;
    
    private PopupWindow mPopupWindow;
    
    private AccountAdapter mPopupAdapter;
    
    /**
     * Database accounts plus external accounts, counted without removing duplicate usernames, so
     * it can exceed the list size; only whether it is above zero is used, and deletions do not
     * change it.
     */
    private long mAccountCount;
    
    /**
     * 0 for normal mode, 1 for delete mode, in which every list row shows its delete icon.
     */
    private int visible = 0;//显示删除图标;
    
    /**
     * Account last picked in the list, or the new first account after a delete; null until either
     * happens.
     */
    private Account returnItemAccount;
    
    public AccountSelectBottomView mAccountSelectBottomView;
    
    
    /**
     * Order matters: the chained constructor builds the icon and text, then mContext and mDbUtils
     * are set, and only then can addDropDownIcon query the database to decide whether the arrow
     * shows.
     */
    public SecondaryAccountSelectLayout(Context context) {
        this(context, 0);
        mContext = context;
        mDbUtils = DbUtils.create(mContext, "yz_grarcade.db");
        addDropDownIcon(context);
    }

    public SecondaryAccountSelectLayout(Context context, int topMargin) {
        super(context);
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        init(context, topMargin);
        // init already set params with a raw pixel top margin; these replace them with a fixed 270
        // × 40dp box and the margin converted from dp, e.g. topMargin 10 becomes dpToPx(10).
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width = LayoutUtils.dpToPx(context, 270);
        layoutParams.height = LayoutUtils.dpToPx(context, 40);
        layoutParams.topMargin = LayoutUtils.dpToPx(context, topMargin);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
    }

    protected void init(Context context, int topMargin) {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        layoutParams.topMargin = topMargin;
        setLayoutParams(layoutParams);
        setBackgroundDrawable(new GrayRoundCorner(context));
        // The clear image must exist before createTextView, which sets its visibility from the
        // initial text length.
        mDeleteImage = createImageView(context);
        mIconImage = createIconImage(context);
        mTextView=createTextView(context);

        addView(mIconImage);
        addView(mTextView);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private ImageView createImageView(Context context) {
        LayoutParams layoutParams =  new LayoutParams(LayoutUtils.dpToPx(context, 32), LayoutUtils.dpToPx(context, 32));
        layoutParams.gravity=Gravity.CENTER_VERTICAL;
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_clear"));

        imageView.setLayoutParams(layoutParams);
        int padding = LayoutUtils.dpToPx(context, 10);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the editable text fires onTextChanged with an empty string, which hides
                // this icon.
                mTextView.getEditableText().clear();
            }
        });
        return imageView;
    }

    private ImageView createIconImage(Context context) {
        // 40dp square; the padding (2dp left, 14dp right, 8dp top and bottom) shrinks the drawn
        // image and leaves a gap before the text.
        RelativeLayout.LayoutParams layoutParams =  new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 40),LayoutUtils.dpToPx(context, 40));
        layoutParams.leftMargin=LayoutUtils.dpToPx(context, 12);//账号图标左边距;
        ImageView imageView=new ImageView(context);
        imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_guest"));
        imageView.setPadding(LayoutUtils.dpToPx(context, 2), LayoutUtils.dpToPx(context, 8),
                LayoutUtils.dpToPx(context, 14), LayoutUtils.dpToPx(context, 8));
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    private TextView createTextView(Context context) {
        // Zero width with weight 1 lets the text take all space left between the icon and the
        // arrow.
        LayoutParams layoutParams = new LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1.0f);
        CustomTextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setBackgroundColor(Color.TRANSPARENT);
        // Default limit of 20 characters; setMaxLenght replaces this filter.
        textView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
        textView.setGravity(Gravity.CENTER_VERTICAL);//输入框内文字垂直居中
        textView.setTextColor(0xff1b1b1b);
        textView.setTextSize(14f);
        textView.setLayoutParams(layoutParams);
        // This layout listens to its own field so text and focus changes can drive the clear icon.
        textView.addTextChangedListener(this);
        textView.setOnFocusChangeListener(this);
        textView.setHintTextColor(0xffababab);
        textView.setLayoutDirection(LAYOUT_DIRECTION_LOCALE);
        textView.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
        mDeleteImage.setVisibility(textView.length() > 0 ? View.VISIBLE : View.GONE);
        return textView;
    }
    
    public void setImageDrawable(Drawable drawable) {
        mIconImage.setImageDrawable(drawable);
    }

    public void setTextText(String text) {
        mTextView.setText(text);
    }

    public String getText(){
    	return mTextView.getText().toString();
    }
    
    public void setHint(String hint) {
        mTextView.setHint(hint);
    }

    public void setTextSize(int size) {
        // Size is in pixels here, unlike the 14 set at creation, which uses the default
        // scaled-pixel unit.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setInputType(int inputType) {
        mTextView.setInputType(inputType);
    }

    public void setPassword(boolean is) {
        // true masks the text; false shows it plain.
        mTextView.setTransformationMethod(is ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
    }

    public void setMaxLenght(int length) {
        InputFilter[] inputFilters = { new InputFilter.LengthFilter(length) };
        // Replaces every filter on the field, including the default 20-character limit.
        mTextView.setFilters(inputFilters);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // With empty text the icon stays as onTextChanged left it (hidden); otherwise it shows
        // only while the field has focus.
        if (mTextView.length() > 0) {
            mDeleteImage.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the clear icon for any non-empty text whatever the focus, e.g. right after a list
        // pick sets the username.
        mDeleteImage.setVisibility(s != null && s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    
    private void addDropDownIcon(Context context) {
        mImageView = new ImageView(context);
        // 36 × 40dp arrow; the 12dp and 14dp padding leaves a small drawn glyph inside a larger
        // tap target.
        LayoutParams layoutParams = new LayoutParams(LayoutUtils.dpToPx(context, 36), LayoutUtils.dpToPx(context, 40));
        mImageView.setPadding(LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 14),
                LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 14));
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setAdjustViewBounds(true);
        mImageView.setLayoutParams(layoutParams);
        mImageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_arrow_down"));
        mImageView.setOnClickListener(this);
        // Hides the arrow when no saved accounts are found; this class never makes it visible
        // again.
        showOrHideImage();
        addView(mImageView);
    }
    
    private void showOrHideImage() {
        try {
            // Counts database rows of type 1 or type 0, then adds every external account. If a
            // call throws, the count keeps what was reached so far, staying 0 when the database
            // query fails.
            mAccountCount = mDbUtils.count(Selector.from(Account.class).where("type", "=", 1)
                    .or("type", "=", 0));
            List<Account> accounts =SDCardUtils.getGtaAccount(mContext);
            if(accounts != null && accounts.size() > 0){
            	mAccountCount = mAccountCount + accounts.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mAccountCount <= 0) {
            mImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The popup is built on first click, so getWidth() and getHeight() read the measured size
        // of this row rather than 0.
        if (mAccountCount > 0) {
            if (mPopupWindow == null) {
                createPopup();
                GtaLog.debugLog("createPopup");
            }
            showOrHidePopup();
        }
    }
    
    private void createPopup() {
        LinearLayout listView = accountSelectListView();
        // Neither focusable nor outside-touchable, so the popup closes only through the arrow
        // toggle, an item click, adding an account or deleting the last account.
        mPopupWindow = new PopupWindow(listView, getWidth(), LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Resets the arrow however the popup closes, including dismiss() from item clicks,
                // adding an account and deletes.
                mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_down"));
            }
        });
    }
    
    private LinearLayout accountSelectListView() {
        // Must run first: createListView assigns mPopupAdapter, which the measuring code and
        // height rules below read.
        ListView listView = createListView();
        LinearLayout.LayoutParams listViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int height = heightMeasureSpec;
                // With any accounts the wrapper is capped at 160dp, matching the tallest inner
                // size of (3 + 1) × 40dp.
                if (mPopupAdapter.getCount() > 0) {
                    height = MeasureSpec.makeMeasureSpec(LayoutUtils.dpToPx(getContext(), 160),
                            MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, height);
            }
        };
        RelativeLayout listViewlinearLayout=new RelativeLayout(getContext());
        mAccountSelectBottomView = new AccountSelectBottomView(getContext());
        mAccountSelectBottomView.setLeftClickListener(mAddAccountListener);
        mAccountSelectBottomView.setRightClickListener(mDeleteListener);
        mAccountSelectBottomView.setCompleteClickListener(mCompleteListener);
        // The bottom bar is one 40dp row pinned to the bottom; the list is added after it with no
        // rule, so it starts at the top.
        RelativeLayout.LayoutParams mAccountSelectBottomViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(getContext(), 40));
        mAccountSelectBottomViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        listViewlinearLayout.addView(mAccountSelectBottomView, mAccountSelectBottomViewParams);
        listViewlinearLayout.addView(listView, listViewParams);
        listViewlinearLayout.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams linearLayoutParams = null;
        // One 40dp row per account plus one for the bottom bar, capped at LIST_LINES: e.g. 2
        // accounts give 3 × 40dp = 120dp, while 7 accounts give 4 × 40dp = 160dp.
        if (mPopupAdapter.getCount() > LIST_LINES) {
            linearLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutUtils.dpToPx(getContext(), 40) * (LIST_LINES + 1));
        } else {
            linearLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    (mPopupAdapter.getCount() + 1) * LayoutUtils.dpToPx(getContext(), 40));
        }
        linearLayoutParams.gravity = Gravity.CENTER;
        linearLayout.addView(listViewlinearLayout, linearLayoutParams);
        return linearLayout;
    }

    private void showOrHidePopup() {
        if (mPopupWindow.isShowing()) {
            GtaLog.debugLog("isShowing");
            mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_down"));
            mPopupWindow.dismiss();
        } else {
            GtaLog.debugLog("NoShowing");
            mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_up"));
            // Anchors the popup directly below this row, at the width captured when it was
            // created.
            mPopupWindow.showAsDropDown(this);
        }
    }
    
    private ListView createListView() {
        // Caps the list at three of this row's heights, read once at creation; e.g. a 40dp row
        // gives 120dp. getHeight() is never negative, so the cap always applies.
        final int maxHeight = getHeight() * LIST_LINES;
        ListView listView = new ListView(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int height = heightMeasureSpec;
                if (maxHeight > -1) {
                    height = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, height);
            }
        };
        
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        // Integer math scaled to the layout width: 1080px gives 3px, and widths below 300px give
        // 0.
        listView.setDividerHeight(mLayoutWidth*2/600);
        List<Account> accounts = null;
        try {
        	//Gta账号和游客账号
            accounts = mDbUtils.findAll(Selector.from(Account.class)
                    .where("type", "=", 1)
                    .or("type", "=", 0)
                    .orderBy("login_time", true));
            //扩展账号
            List<Account> extendAccounts = SDCardUtils.getGtaAccount(mContext);
            
            GtaLog.debugLog("数据库账号:" + accounts);
            
            // External accounts are compared only with the database rows, since accountsSize is
            // fixed before appending. An external username matching a database row is skipped, two
            // externals with the same username are both added, and with no database rows all
            // externals are copied into a new list.
            if(extendAccounts != null && extendAccounts.size() >0){
            	if(accounts != null && accounts.size() > 0){
            		int accountsSize = accounts.size();
            		for(int i=0; i < extendAccounts.size(); i++){
            			boolean alreadyListed = false;
            			for(int j=0; j < accountsSize; j++){
            				if(extendAccounts.get(i).getUsername().equals(accounts.get(j).getUsername())){
            					alreadyListed = true;
            				}
            			}
            			if(!alreadyListed){
            				accounts.add(extendAccounts.get(i));
            			}
            		 }
            	}else{
            		//如果不存在，直接将外部账号赋值给账号信息
            		accounts = new ArrayList<Account>(extendAccounts);
            	}
            	
            }
            
            GtaLog.debugLog("外部Gta账号:" + extendAccounts);
            GtaLog.debugLog("所有账号:" + accounts);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the database query threw, accounts is null and the adapter reports 0 rows.
        mPopupAdapter = new AccountAdapter(accounts);
        listView.setAdapter(mPopupAdapter);
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Fills the field and closes the popup first, then records the picked account for
				// returnItemAccount().
				SecondaryAccountSelectLayout.this.listItemClick(SecondaryAccountSelectLayout.this.mPopupAdapter,position);
				setReturnItemAccount(SecondaryAccountSelectLayout.this.mPopupAdapter,position);
			}        	
        });
        return listView;
    }
    
    /**
     * After reporting, routes to region selection when isJumpEU, else the agreement UI when either
     * config flag is set, else the treaty dialog when isJumpGta, else the login UI. It then sets
     * the shared exit flag, closes the popup and finishes the hosting Activity; the cast requires
     * mContext to be an Activity.
     */
    private OnClickListener mAddAccountListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
            GtaAnalysisUtils.getInstance().reportLogin(mContext ,"在下拉菜单中点击添加新账号","record","add2","1");          
            if (LoginManager.getInstance().isJumpEU()) {
                LoginManager.getInstance().selectRegion(mContext);
			} else {
                if (SdkManager.getInstance().getConfig().getShowDialogFlag() ||
                        SdkManager.getInstance().getConfig().isShowJACompliance()) {
                    UiManager.getInstance().userAgreement(mContext);
                } else {
                    if (LoginManager.getInstance().isJumpGta()) {
                        //弹框
                        UiManager.getInstance().treatyConfirmUi(mContext);
                    } else {
                        //弹账号登录
                        LoginManager.getInstance().loginUi(mContext);
                    }
                }
			}
            Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
            mPopupWindow.dismiss();
		    ((Activity)mContext).finish();				
		}
    };
    
    private OnClickListener mDeleteListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
            GtaAnalysisUtils.getInstance().reportLogin(mContext ,"在下拉菜单中点击删除记录","record","deleterecord","1");
			// Delete mode: rebinding the rows makes each one show its delete icon, and the bottom
			// bar keeps only the complete button.
			visible = 1;
			mPopupAdapter.update();
			mAccountSelectBottomView.setLayoutVisibility(false, false, false, true);//只显示完成的按钮
		}
    	
    };


    private OnClickListener mCompleteListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
            GtaAnalysisUtils.getInstance().reportLogin(mContext ,"在下拉菜单删除记录中点击完成","record","comdelete","1");
			// Back to normal mode: hides the row delete icons and restores the other three bottom
			// buttons.
			visible = 0;
			mPopupAdapter.update();
			mAccountSelectBottomView.setLayoutVisibility(true, true, true, false);
		}
    	
    };
    
    private void listItemClick(AccountAdapter adapter,int position){
    	Account item = adapter.getItem(position);
    	if(item != null && mTextView != null){
    		//设置文本信息
    		mTextView.setText(item.getUsername());
            // Types other than 0 and 1 keep whatever icon was shown before.
            if (item.getType() == 0) {
                mIconImage.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_guest"));
            } else if (item.getType() == 1) {
                mIconImage.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_gtarcade_new"));
            }
    	} 	
    	// Dismisses even when the item is null, so a row click always closes the list.
    	mPopupWindow.dismiss();
    }
    
    private void setReturnItemAccount(AccountAdapter adapter,int position){
    	Account item = adapter.getItem(position);
    	returnItemAccount = item;
    }
    
    
    public Account returnItemAccount(){
    	return returnItemAccount;
    }
    
    private class AccountAdapter extends BaseAdapter{
    	
    	/**
    	 * Shared with the delete path: delete() removes rows from this list directly, so getCount
    	 * and getItem follow it.
    	 */
    	private  List<Account> mAccounts;
    	
    	public AccountAdapter(List<Account> accounts){
    		mAccounts = accounts;
    	}
    	
		public void update(List<Account> accounts) {
			mAccounts = accounts;
			notifyDataSetChanged();
		}
		
		public void update() {
			notifyDataSetChanged();
		}
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		// Rows are recycled. A new delete listener is attached on every bind and read back
    		// below so that it holds this position's account.
    		if(convertView == null){
    			convertView = new AccountItemLayoutNew(mContext,14.0f);
    			((AccountItemLayoutNew)convertView).onDeleteClickListener(new  OnDeleteClickListener());
    		}
        	AccountItemLayoutNew itemLayout = (AccountItemLayoutNew) convertView;
        	itemLayout.onDeleteClickListener(new  OnDeleteClickListener());
        	Account item = getItem(position);
        	itemLayout.setText(item.getUsername());
            if (item.getType() == 0) {
                itemLayout.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_guest"));
            } else if (item.getType() == 1) {
                itemLayout.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_gtarcade_new"));
            }
            itemLayout.setDeleteImage(DrawableUtils.getDrawable(mContext, "yz_ic_delete"));
            //处于删除记录状态时，显示删除按钮
        	if(visible == 1){
        		itemLayout.setDeleteVisible(true);
        	}else{
        		itemLayout.setDeleteVisible(false);
        	}
            // The cast relies on getOnDeleteClickListener returning the listener set just above.
            OnDeleteClickListener  mOnDeleteClickListener = (OnDeleteClickListener) itemLayout.getOnDeleteClickListener();
            mOnDeleteClickListener.setAccount(item);
			return itemLayout;
    	}
    	

    	@Override
    	public Account getItem(int position) {
    		return mAccounts.get(position);
    	}

    	@Override
    	public int getCount() {
    		return mAccounts == null ? 0 : mAccounts.size();
    	}

    	@Override
    	public long getItemId(int position) {
    		return position;
    	}
    	
    	
    	public void delete(Account account) {
    		// contains and remove use Account.equals, and remove drops the first matching entry.
    		if (mAccounts != null && mAccounts.contains(account)) {
                try {
                    // The row leaves the list before any storage call, so it disappears from the
                    // popup even if a later call throws.
                    mAccounts.remove(account);
                    GameConfig config = SdkManager.getInstance().getConfig();
                    // Type 1 accounts are also removed from external storage. Type 0 guest data is
                    // removed only when config exists and allows it. The database row is then
                    // deleted whatever the type.
                    if (account.getType() == 1) {
                   	 	//删除扩展账号
                   	 	SDCardUtils.deleteGtaAccount(mContext, account.getUsername());
                    } else if(account.getType() == 0 && config != null 
                    		&& config.isIsdeleteGuest()){
                    	SDCardUtils.deleteGuestNew(mContext);
                    }
                    mDbUtils.delete(account);

                } catch (Exception e) {
                    e.printStackTrace();
                }
				// Last account gone: close the popup, hide the arrow and route to the same next
				// screen as adding an account, then finish the Activity.
				if (mAccounts.size() < 1) {
					mPopupWindow.dismiss();
					mImageView.setVisibility(View.GONE);
					if (LoginManager.getInstance().isJumpEU()) {
                        LoginManager.getInstance().selectRegion(mContext);
					} else {
                        if (SdkManager.getInstance().getConfig().getShowDialogFlag() ||
                                SdkManager.getInstance().getConfig().isShowJACompliance()) {
                            UiManager.getInstance().userAgreement(mContext);
                        } else {
                            if (LoginManager.getInstance().isJumpGta()) {
                                //弹框
                                UiManager.getInstance().treatyConfirmUi(mContext);
                            } else {
                                //弹账号登录
                                LoginManager.getInstance().loginUi(mContext);
                            }
                        }
					}
                    Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
				    ((Activity)mContext).finish();	
				} else {
                    // Otherwise refresh the rows and make the first remaining account the current
                    // choice, text and icon.
                    notifyDataSetChanged();
					if (mTextView != null) {
						if (mAccounts != null && mAccounts.size() > 0) {
                            mTextView.setText(mAccounts.get(0).getUsername());
                            setReturnItemAccount(SecondaryAccountSelectLayout.this.mPopupAdapter, 0);
							if (mAccounts.get(0).getType() == 0) {
                                mIconImage.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_guest"));
							} else if (mAccounts.get(0).getType() == 1) {
                                mIconImage.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_gtarcade_new"));
							}
						}
					}
				}
    		}
    	}
    	
        }
    
    
    
    private class OnDeleteClickListener implements OnClickListener{
    	
    	/**
    	 * Account of the row this listener was last bound to in getView; while it is null, clicks
    	 * do nothing.
    	 */
    	private Account account;
  	
		public void setAccount(Account account){
			this.account = account;
		}

		@Override
		public void onClick(View v) {
            if(account != null){
            	mPopupAdapter.delete(account);
       		 }	
		}
  }

}
