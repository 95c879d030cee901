/*
 * Binds maintenance plan subject items to list rows. Each row shows the subject text and, unless
 * the adapter is in designate mode, a check icon chosen from the item's deal status. Only the row
 * whose position equals showIndex expands to show the deal result, attached photos and the review
 * result. In deal mode that row also gets an edit button that opens MtTaskItemDisposeActivity with
 * the item's data. Callers set datas, showIndex and the mode flags through setters that don't
 * refresh the list themselves, and the flags are read on each bind, so changes appear only after
 * the rows are bound again.
 */
package com.norsarix.smartwyemployee.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.maintenance.MtTaskItemDisposeActivity;
import com.norsarix.smartwylib.base.BaseAdapterNew;
import com.norsarix.smartwylib.pojo.jsonstaff.AttachmentsInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.MaintenanceSubjectInfoJson;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MtPlanItemListAdapter extends BaseAdapterNew {

	private static Logger logger = LoggerFactory.getLogger(MtPlanItemListAdapter.class);
	
	private Context context = null;
	private List<MaintenanceSubjectInfoJson> datas = null;
	
	/**
	 * Position of the single expanded row; -1 matches no position, so every row starts collapsed.
	 */
	private int showIndex = -1;
	
	
	/**
	 * When true, the expanded row shows the edit button, and setDeal also enlarges infoHeight to
	 * make room for it.
	 */
	private boolean isDeal = false;				//是否处理
	/**
	 * When true, getView hides the check icon on every row as INVISIBLE, so its space is kept.
	 */
	private boolean isDesignate = false;		//是否指定
	/**
	 * Passed unchanged to the dispose screen as the isRectify extra; 0 by default.
	 */
	private int isRectify = 0;					//是否是整改任务，默认是非整改
	/**
	 * Passed as the taskId extra; the click handler reads it when clicked, not when the row was
	 * bound.
	 */
	private String taskId = null;				//任务 ID
	
	/**
	 * Base height of the expanded info area, in the units given to setViewParams; row heights are
	 * derived from it by adding 120 or 110, plus a further 110 when a review result is shown.
	 */
	private int infoHeight = 260;
	
	/**
	 * Stores the context used both for inflating rows and for starting the activity; rows start
	 * collapsed and not in designate mode.
	 */
	public MtPlanItemListAdapter(Context context, int dw, int dh){
		this.context = context;
		this.dw = dw;
		this.dh = dh;
		this.showIndex = -1;
		this.isDesignate = false;
	}

	public boolean isDesignate() {
		return isDesignate;
	}

	public void setDesignate(boolean isDesignate) {
		this.isDesignate = isDesignate;
	}

	public boolean isDeal() {
		return isDeal;
	}

	/**
	 * Switches infoHeight between 360 and 260 so the expanded area has room for the edit button;
	 * rl_info in rows already inflated keeps its inflation-time height until an expanded bind
	 * resizes it.
	 */
	public void setDeal(boolean isDeal) {
		this.isDeal = isDeal;
		if(isDeal){
			infoHeight = 360;
		}else{
			infoHeight = 260;
		}
	}
	
	public int getIsRectify() {
		return isRectify;
	}

	public void setIsRectify(int isRectify) {
		this.isRectify = isRectify;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown before setDatas is called.
		return null==datas?0:datas.size();
	}

	@Override
	public Object getItem(int position) {
		return null==datas?null:datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ListItem listItem = null;
		
		if(view == null){
			view = View.inflate(context, R.layout.mt_plan_item_layout, null);
			listItem = new ListItem();
			
			listItem.rl_type_item_main = (RelativeLayout)view.findViewById(R.id.rl_type_item_main);
			setViewParams(listItem.rl_type_item_main, null, null, null, 120);
			
			listItem.rl_content = (RelativeLayout)view.findViewById(R.id.rl_content);
			setViewParams(listItem.rl_content, null, null, 720, null);
			
			listItem.rl_check_info = (RelativeLayout)view.findViewById(R.id.rl_check_info);
			setViewParams(listItem.rl_check_info, null, null, 720, 110);
			
			listItem.iv_icon = (ImageView)view.findViewById(R.id.iv_icon);
			setViewParams(listItem.iv_icon, 20, null, 50, 50);
			
			listItem.tv_text = (TextView)view.findViewById(R.id.tv_text);
			listItem.tv_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_text, 30, null, 560, null);
			
			listItem.iv_check = (ImageView)view.findViewById(R.id.iv_check);
			setViewParams(listItem.iv_check, 610, null, 48, 48);
			
			listItem.rl_info = (RelativeLayout)view.findViewById(R.id.rl_info);
			// Uses infoHeight as it is at inflation time; the expanded branch later resizes this
			// area once check_status is known.
			setViewParams(listItem.rl_info, null, 20, null, infoHeight);
		
			listItem.tv_check_status_text = (TextView)view.findViewById(R.id.tv_check_status_text);
			listItem.tv_check_status_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_check_status_text, 30, null, null, null);
			
			listItem.tv_check_status = (TextView)view.findViewById(R.id.tv_check_status);
			listItem.tv_check_status.setTextSize(0, AdaptiveUtil.getFontSize(22, designWidth, dw));
			setViewParams(listItem.tv_check_status, 10, null, 80, 40);
			
			listItem.tv_check_item_text = (TextView)view.findViewById(R.id.tv_check_item_text);
			listItem.tv_check_item_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_check_item_text, 30, 20, null, null);
			
			
			listItem.tv_desc = (TextView)view.findViewById(R.id.tv_desc);
			listItem.tv_desc.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_desc, 10, 20, null, null);
			
			listItem.tv_photo_text = (TextView)view.findViewById(R.id.tv_photo_text);
			listItem.tv_photo_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_photo_text, 30, 20, null, null);
		
			listItem.gv_aff_img = (GridView)view.findViewById(R.id.gv_aff_img);
			setViewParams(listItem.gv_aff_img, 20, 10, 370, 120);
			// Keeps the photo grid from taking focus, so the row itself can still receive clicks.
			listItem.gv_aff_img.setFocusable(false);
			
			listItem.tv_not_photo = (TextView)view.findViewById(R.id.tv_not_photo);
			listItem.tv_not_photo.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_not_photo, 10, 20, null, null);
		
			listItem.btn_deal_edit = (Button)view.findViewById(R.id.btn_deal_edit);
			listItem.btn_deal_edit.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.btn_deal_edit, null, 20, 480, 80);
			
			
			listItem.tv_status_text = (TextView)view.findViewById(R.id.tv_status_text);
			listItem.tv_status_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_status_text, 30, 20, null, null);
			
			listItem.tv_status = (TextView)view.findViewById(R.id.tv_status);
			listItem.tv_status.setTextSize(0, AdaptiveUtil.getFontSize(22, designWidth, dw));
			setViewParams(listItem.tv_status, 10, 20, 80, 40);
			
			
			listItem.tv_check_desc_text = (TextView)view.findViewById(R.id.tv_check_desc_text);
			listItem.tv_check_desc_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_check_desc_text, 30, 20, null, null);
			
			listItem.tv_check_desc = (TextView)view.findViewById(R.id.tv_check_desc);
			listItem.tv_check_desc.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_check_desc, 10, 20, null, null);
			
			view.setTag(listItem);
		}else{
			listItem = (ListItem)view.getTag();
		}
		
		// datas is dereferenced without a null check; getView is reached only for positions below
		// getCount, which is 0 while datas is null.
		final MaintenanceSubjectInfoJson typeInfo = datas.get(position);
		listItem.tv_text.setText(typeInfo.getSubjectcontent());
		
		
		if(isDesignate){
			listItem.iv_check.setVisibility(View.INVISIBLE);
		}else{
			listItem.iv_check.setVisibility(View.VISIBLE);
			// Deal status 0 and 1 both count as checked; any other value, for example 2, shows the
			// not-checked icon.
			if((typeInfo.getDeal_status() != 0) && (typeInfo.getDeal_status() != 1)){
				listItem.iv_check.setBackgroundResource(R.drawable.img_not_check_icon);
			}else{
				listItem.iv_check.setBackgroundResource(R.drawable.img_check_icon);
			}
		}
		
		// Hidden before branching so a recycled row that showed the button doesn't keep it; only
		// the expanded, checked row in deal mode shows it again.
		listItem.btn_deal_edit.setVisibility(View.GONE);
		
		// Example with infoHeight 260: an expanded row with deal status 1 and check_status -1 gets
		// heights 380 and 370; with any other check_status it gets 490 and 480.
		if(showIndex == position){
			// An unchecked item has nothing to show, so even the expanded row keeps the collapsed
			// heights and hides the info area.
			if((typeInfo.getDeal_status() != 0) && (typeInfo.getDeal_status() != 1)){
				setViewParams(listItem.rl_type_item_main, null, null, null, 120);
				setViewParams(listItem.rl_content, null, null, 720, 110);
				listItem.rl_info.setVisibility(View.GONE);
			}else{
				setViewParams(listItem.rl_type_item_main, null, null, null, infoHeight + 120);
				setViewParams(listItem.rl_content, null, null, 720, infoHeight + 110);
				// Errors while binding the details are logged, and the row keeps whatever had been
				// set before the failure.
				try{
					listItem.rl_info.setVisibility(View.VISIBLE);
					listItem.tv_desc.setText(typeInfo.getSubject_note());
					// Only status 0 reaches the else branch here, since every other value was sent
					// to the collapsed branch above.
					if(typeInfo.getDeal_status() == 1){
						listItem.tv_check_status.setBackgroundResource(R.drawable.shape_green_icon);
						listItem.tv_check_status.setText("正常");
					}else{
						listItem.tv_check_status.setBackgroundResource(R.drawable.shape_orange_icon);
						listItem.tv_check_status.setText("异常");
					}
					final List<AttachmentsInfoJson> attachments = typeInfo.getAttachments();
					// Collects the attachment file paths in order; a new ImageViewAdapter is built
					// on every bind.
					List<String> imgList = new ArrayList<String>();
					if((null!=attachments) && (attachments.size()>0)){
						listItem.tv_not_photo.setVisibility(View.GONE);
						listItem.gv_aff_img.setVisibility(View.VISIBLE);
						for (int i = 0; i < attachments.size(); i++) {
							imgList.add(attachments.get(i).getFile_path());
						}
						ImageViewAdapter imageViewAdapter = new ImageViewAdapter(context, imgList,dw,dh);
						listItem.gv_aff_img.setAdapter(imageViewAdapter);
					}else{
						// INVISIBLE rather than GONE keeps the grid's space in the layout.
						listItem.gv_aff_img.setVisibility(View.INVISIBLE);
						listItem.tv_not_photo.setVisibility(View.VISIBLE);
					}
					
					if(isDeal){
						listItem.btn_deal_edit.setVisibility(View.VISIBLE);
						// A new listener replaces the old one on every bind, so a recycled button
						// always opens the item currently bound.
						listItem.btn_deal_edit.setOnClickListener(new View.OnClickListener(){
	
							@Override
							public void onClick(View view) {
								logger.debug("onClick() - item:{}", typeInfo);
								if(null != typeInfo){
									// The listener captured typeInfo and attachments at bind time,
									// while taskId and isRectify are read from the adapter at
									// click time.
									Intent intent = new Intent(context, MtTaskItemDisposeActivity.class);
									intent.putExtra("taskId", taskId);
									intent.putExtra("planId", typeInfo.getPlanid());
									intent.putExtra("taskItemId", typeInfo.getSubject_id());
									intent.putExtra("taskItemName", typeInfo.getSubjectcontent());
									intent.putExtra("isRectify", isRectify);
									intent.putExtra("checkStatus",typeInfo.getDeal_status());//检查状态
									intent.putExtra("checkNote",typeInfo.getSubject_note());//检查说明
									// At most the first three attachment paths are passed, as
									// checkImgOne, checkImgTwo and checkImgThree; any further ones
									// are not sent.
									if(null != attachments && attachments.size() > 0){
										intent.putExtra("checkImgOne", attachments.get(0).getFile_path());
										if(attachments.size() > 1){
											intent.putExtra("checkImgTwo", attachments.get(1).getFile_path());
										}
										if(attachments.size() > 2){
											intent.putExtra("checkImgThree", attachments.get(2).getFile_path());
										}
									}
									context.startActivity(intent);
								}
							}
						});
					}else{
						listItem.btn_deal_edit.setVisibility(View.GONE);
					}
					
					
					// check_status -1 means no review result is shown: the review labels are
					// hidden but keep their space, and the areas get the base expanded height.
					if (typeInfo.getCheck_status() == -1) {
						setViewParams(listItem.rl_type_item_main, null, null, null, infoHeight + 120);
						setViewParams(listItem.rl_content, null, null, 720, infoHeight + 110);
						setViewParams(listItem.rl_info, null, null, 720, infoHeight + 110);
						listItem.tv_check_desc_text.setVisibility(View.INVISIBLE);
						listItem.tv_status_text.setVisibility(View.INVISIBLE);
						listItem.tv_status.setVisibility(View.INVISIBLE);
					} else {
						listItem.tv_check_desc_text.setVisibility(View.VISIBLE);
						listItem.tv_status_text.setVisibility(View.VISIBLE);
						listItem.tv_status.setVisibility(View.VISIBLE);
						// A shown review result adds a further 110 to each area; for example, 260
						// + 120 + 110 = 490 for the main area.
						setViewParams(listItem.rl_type_item_main, null, null, null, infoHeight + 120 + 110);
						setViewParams(listItem.rl_content, null, null, 720, infoHeight + 110 + 110);
						setViewParams(listItem.rl_info, null, null, 720, infoHeight + 110 + 110);
	
						// 1 shows a green pass label; any other value except -1 shows the orange
						// not-passed label.
						if (typeInfo.getCheck_status() == 1) {
							listItem.tv_status.setBackgroundResource(R.drawable.shape_green_icon);
							listItem.tv_status.setText("通过");
							// A null note is replaced by empty text so a recycled row doesn't keep
							// another item's note.
							if (typeInfo.getCheck_note() != null) {
								listItem.tv_check_desc.setText(typeInfo.getCheck_note());
							} else {
								listItem.tv_check_desc.setText("");
							}
	
						} else {
							listItem.tv_status.setBackgroundResource(R.drawable.shape_orange_icon);
							listItem.tv_status.setText("未通过");
							if (typeInfo.getCheck_note() != null) {
								listItem.tv_check_desc.setText(typeInfo.getCheck_note());
							} else {
								listItem.tv_check_desc.setText("");
							}
						}

					} 
				}catch(Exception ex){
					logger.error(ex.getMessage(), ex);
				}
			}
		}else{
			// Every other row, and all rows while showIndex is -1, collapses to heights 120 and
			// 110 with the info area gone.
			setViewParams(listItem.rl_type_item_main, null, null, null, 120);
			setViewParams(listItem.rl_content, null, null, 720, 110);
			listItem.rl_info.setVisibility(View.GONE);
		}

		return view;
	}

	public List<MaintenanceSubjectInfoJson> getDatas() {
		return datas;
	}

	/**
	 * Keeps a reference to the given list, which getCount and getView read on each call; it
	 * doesn't refresh the list view.
	 */
	public void setDatas(List<MaintenanceSubjectInfoJson> datas) {
		this.datas = datas;
	}
	
	public int getShowIndex() {
		return showIndex;
	}

	/**
	 * Takes effect on the next bind of each row; passing -1 collapses all rows.
	 */
	public void setShowIndex(int showIndex) {
		this.showIndex = showIndex;
	}

	/**
	 * Holds the child views found once per inflated row; it is stored as the row's tag so recycled
	 * rows skip findViewById.
	 */
	class ListItem {  
		public RelativeLayout rl_type_item_main;
		public RelativeLayout rl_content;
		public RelativeLayout rl_check_info;
		
        public ImageView iv_icon;
        public ImageView iv_check;
    	public TextView tv_text;
    	public RelativeLayout rl_info;
    	public TextView tv_check_status_text;
    	public TextView tv_check_status;
    	public TextView tv_check_item_text;
    	public TextView tv_desc;
    	public TextView tv_photo_text;
    	public GridView gv_aff_img;
    	public TextView tv_not_photo;
    	public Button btn_deal_edit;
    	
    	public TextView tv_status_text;
    	public TextView tv_status;
    	
    	public TextView tv_check_desc_text;
    	public TextView tv_check_desc;
    }
}
