/*
 * Binds a list of maintenance check subjects to rows. Each row lets the user mark its subject
 * normal or abnormal, and one row can be expanded to show its details. The caller supplies the
 * items through setDatas and picks the expanded row through setShowIndex. Neither setter refreshes
 * the list, so notifyDataSetChanged must follow. getView reuses row views through a ListItem
 * holder, sizes their children with the base adapter's helpers, and rebinds state and click
 * handlers on every call. Clicking a result area changes the bound item's isCheck in place and
 * refreshes, so the items themselves hold the form's state.
 */
package com.norsarix.smartwyemployee.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwylib.base.BaseAdapterNew;
import com.norsarix.smartwylib.pojo.jsonstaff.AttachmentsInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.MaintenanceSubjectInfoJson;
import com.norsarix.smartwylib.view.CustomMtContentInputAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MtPlanCheckItemListAdapter extends BaseAdapterNew
{
    private static Logger logger = LoggerFactory.getLogger(MtPlanCheckItemListAdapter.class);

    private Context context = null;
    private List<MaintenanceSubjectInfoJson> datas = null;
    // 要显示出详细信息的item下标
    private int showIndex = 0;
    /**
     * Extra height added to an expanded row and used as the detail panel's size; with 260, an
     * expanded row's main layout gets 120 + 260 = 380 and its content 110 + 260 = 370 in the units
     * setViewParams takes.
     */
    private int infoHeight = 260;

    /**
     * dw and dh go into the base adapter's fields and feed the font sizing and the image grid
     * adapter built for the expanded row.
     */
    public MtPlanCheckItemListAdapter(Context context, final int dw, final int dh)
    {
        this.context = context;
        this.dw = dw;
        this.dh = dh;
        // Starting at 0 expands the first row; any value outside 0..getCount()-1, such as -1,
        // collapses every row because no index matches in getView.
        showIndex = 0;
    }

    @Override
    public int getCount()
    {
        // Zero while no list is set, so getView, which reads datas without a null check, is not
        // asked for rows then.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int index)
    {
        return datas == null ? null : datas.get(index);
    }

    @Override
    public long getItemId(int index)
    {
        // The position doubles as the id, so an item's id shifts when items before it are added or
        // removed.
        return index;
    }

    @Override
    public View getView(final int index, View contentView, ViewGroup parent)
    {
        ListItem listItem = null;

        // Inflate and size the child views only when no recycled row is offered; the holder saved
        // in the tag keeps the lookups, so later binds skip findViewById.
        if (contentView == null)
        {
            contentView = View.inflate(this.context, R.layout.mt_plan_check_item_layout, null);
            listItem = new ListItem();

            listItem.rl_type_item_main = (RelativeLayout) contentView.findViewById(R.id.rl_type_item_main);
            // These are the collapsed defaults; the expansion branch below overwrites the two
            // outer layouts on every bind.
            setViewParams(listItem.rl_type_item_main, null, null, null, 120);

            listItem.rl_content = (RelativeLayout) contentView.findViewById(R.id.rl_content);
            setViewParams(listItem.rl_content, null, null, 720, null);

            listItem.rl_check_info = (RelativeLayout) contentView.findViewById(R.id.rl_check_info);
            setViewParams(listItem.rl_check_info, null, null, 720, 110);

            listItem.iv_icon = (ImageView) contentView.findViewById(R.id.iv_icon);
            setViewParams(listItem.iv_icon, 20, null, 50, 50);

            listItem.tv_text = (TextView) contentView.findViewById(R.id.tv_text);
            // Unit 0 means pixels, so the value AdaptiveUtil computes from the design size,
            // designWidth and dw is applied as an absolute pixel size.
            listItem.tv_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
            setViewParams(listItem.tv_text, 30, null, 400, null);

            listItem.rl_result_ok = (RelativeLayout) contentView.findViewById(R.id.rl_result_ok);
            setViewParams(listItem.rl_result_ok, 430, null, null, null);

            listItem.iv_result_ok = (ImageView) contentView.findViewById(R.id.iv_result_ok);
            setViewParams(listItem.iv_result_ok, null, null, 28, 28);

            listItem.tv_result_ok = (TextView) contentView.findViewById(R.id.tv_result_ok);
            listItem.tv_result_ok.setTextSize(0, AdaptiveUtil.getFontSize(28, designWidth, dw));
            setViewParams(listItem.tv_result_ok, 5, null, null, null);

            listItem.rl_result_nok = (RelativeLayout) contentView.findViewById(R.id.rl_result_nok);
            setViewParams(listItem.rl_result_nok, 20, null, null, null);

            listItem.iv_result_nok = (ImageView) contentView.findViewById(R.id.iv_result_nok);
            setViewParams(listItem.iv_result_nok, null, null, 28, 28);

            listItem.tv_result_nok = (TextView) contentView.findViewById(R.id.tv_result_nok);
            listItem.tv_result_nok.setTextSize(0, AdaptiveUtil.getFontSize(28, designWidth, dw));
            setViewParams(listItem.tv_result_nok, 5, null, null, null);

            listItem.rl_info = (RelativeLayout) contentView.findViewById(R.id.rl_info);
            // The detail panel always gets the full infoHeight; whether it shows is decided per
            // bind below.
            setViewParams(listItem.rl_info, null, 20, null, infoHeight);

            listItem.tv_check_status_text = (TextView) contentView.findViewById(R.id.tv_check_status_text);
            listItem.tv_check_status_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
            setViewParams(listItem.tv_check_status_text, 30, null, null, null);

            listItem.tv_check_status = (TextView) contentView.findViewById(R.id.tv_check_status);
            listItem.tv_check_status.setTextSize(0, AdaptiveUtil.getFontSize(22, designWidth, dw));
            setViewParams(listItem.tv_check_status, 10, null, 80, 40);

            listItem.tv_check_item_text = (TextView) contentView.findViewById(R.id.tv_check_item_text);
            listItem.tv_check_item_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
            setViewParams(listItem.tv_check_item_text, 30, 20, null, null);

            listItem.tv_desc = (TextView) contentView.findViewById(R.id.tv_desc);
            listItem.tv_desc.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
            setViewParams(listItem.tv_desc, 10, 20, null, null);

            listItem.gv_aff_img = (GridView) contentView.findViewById(R.id.gv_aff_img);
            setViewParams(listItem.gv_aff_img, 10, 10, 370, 120);


            contentView.setTag(listItem);
        }
        else
        {
            listItem = (ListItem) contentView.getTag();
        }


        // Everything from here runs on each bind, fresh or recycled, so every state-dependent
        // property is set in both branches to clear what the previous item left.
        final MaintenanceSubjectInfoJson typeInfo = datas.get(index);
        listItem.tv_text.setText(typeInfo.getSubjectcontent());

        // 正常
        if(typeInfo.getIsCheck() == 0)
        {
            // Reached only for isCheck 0; every other value, not only 1, takes the else branch and
            // highlights abnormal.
            listItem.iv_result_ok.setBackgroundResource(R.drawable.img_result_select_icon);
            listItem.tv_result_ok.setTextColor(this.context.getResources().getColor(R.color.color_orange_text)) ;
            listItem.iv_result_nok.setBackgroundResource(R.drawable.img_result_unselect_icon);
            listItem.tv_result_nok.setTextColor(this.context.getResources().getColor(R.color.black)) ;
        }
        // 异常
        else
        {
            listItem.iv_result_ok.setBackgroundResource(R.drawable.img_result_unselect_icon);
            listItem.tv_result_ok.setTextColor(this.context.getResources().getColor(R.color.black)) ;
            listItem.iv_result_nok.setBackgroundResource(R.drawable.img_result_select_icon);
            listItem.tv_result_nok.setTextColor(this.context.getResources().getColor(R.color.color_orange_text)) ;
        }

        // Handlers are replaced on each bind because they capture typeInfo; a recycled row keeping
        // old handlers would edit the item it showed before.
        listItem.rl_result_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    int isCheck = typeInfo.getIsCheck();
                    // 非正常
                    if(isCheck != 0)
                    {
                        // Tapping normal on an already normal item does nothing; the check note
                        // written by the abnormal dialog is left as it was.
                        typeInfo.setIsCheck(0);
                        MtPlanCheckItemListAdapter.this.notifyDataSetChanged();
                    }
                }
                catch (Exception e)
                {
                    logger.error(e.getMessage(), e);
                }
            }
        });

        listItem.rl_result_nok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    int isCheck = typeInfo.getIsCheck();
                    // 非异常
                    if(isCheck != 1)
                    {
                        // An item already at 1 ignores the tap, so its note cannot be re-entered
                        // from here; any other value opens the input dialog.
                        final CustomMtContentInputAlertDialog inputAlertDialog = new CustomMtContentInputAlertDialog(MtPlanCheckItemListAdapter.this.context, "");
                        inputAlertDialog.setAlertDialogListener(new CustomMtContentInputAlertDialog.CustomInputAlertDialogListener()
                        {
                            @Override
                            public void onConfirmClick(String text)
                            {
                                try
                                {
                                    logger.debug("onConfirmClick() - text:{}", text);
                                    // State changes only on confirm: isCheck becomes 1 and the
                                    // entered text becomes the check note, then the dialog closes
                                    // and the rows are rebound to show the new highlight.
                                    typeInfo.setIsCheck(1);
                                    typeInfo.setCheck_note(text);
                                    inputAlertDialog.dismiss();
                                    MtPlanCheckItemListAdapter.this.notifyDataSetChanged();
                                }
                                catch (Exception e)
                                {
                                    logger.error(e.getMessage(), e);
                                }
                            }

                            @Override
                            public void onCancelClick()
                            {
                                try
                                {
                                    // Cancel leaves the item unchanged, so its previous result
                                    // stays highlighted.
                                    inputAlertDialog.dismiss();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                        inputAlertDialog.show();
                    }
                }
                catch (Exception e)
                {
                    logger.error(e.getMessage(), e);
                }
            }
        });

        // Both outer layouts grow by infoHeight so the panel fits; for example, with showIndex 2
        // only the third row is drawn 380 tall and every other row 120.
        if(showIndex == index)
        {
            setViewParams(listItem.rl_type_item_main, null, null, null, 120 + infoHeight);
            setViewParams(listItem.rl_content, null, null, 720, 110 + infoHeight);

            try
            {
                listItem.rl_info.setVisibility(View.VISIBLE);
                listItem.tv_desc.setText(typeInfo.getSubject_note());

                // The badge reads deal_status, not isCheck: 1 shows a green normal badge, any
                // other value an orange abnormal one.
                if(typeInfo.getDeal_status() == 1)
                {
                    listItem.tv_check_status.setBackgroundResource(R.drawable.shape_green_icon);
                    listItem.tv_check_status.setText("正常");
                }
                else
                {
                    listItem.tv_check_status.setBackgroundResource(R.drawable.shape_orange_icon);
                    listItem.tv_check_status.setText("异常");
                }

                // Collects each attachment's file path in order for a new ImageViewAdapter; if
                // this throws, for example on a null attachment list, the fill stops here and the
                // exception is only logged.
                List<AttachmentsInfoJson> attachments = typeInfo.getAttachments();
                List<String> imgList = new ArrayList<>();
                for(int i = 0; i < attachments.size(); i++)
                {
                    imgList.add(attachments.get(i).getFile_path());
                }

                ImageViewAdapter imageViewAdapter = new ImageViewAdapter(this.context, imgList, this.dw, this.dh);
                listItem.gv_aff_img.setAdapter(imageViewAdapter);
            }
            catch (Exception e)
            {
                logger.error(e.getMessage(), e);
            }
        }
        else
        {
            // Collapsed rows restore the default sizes and hide the panel, undoing any expansion a
            // recycled view carries.
            setViewParams(listItem.rl_type_item_main, null, null, null, 120);
            setViewParams(listItem.rl_content, null, null, 720, 110);
            listItem.rl_info.setVisibility(View.GONE);
        }

        return contentView;
    }

    /**
     * Returns the live list, so the isCheck and check_note edits made by the click handlers are
     * visible to the caller.
     */
    public List<MaintenanceSubjectInfoJson> getDatas()
    {
        return datas;
    }

    public void setDatas(List<MaintenanceSubjectInfoJson> datas)
    {
        // Keeps the caller's list reference; call notifyDataSetChanged afterwards to redraw.
        this.datas = datas;
    }

    public int getShowIndex()
    {
        return showIndex;
    }

    public void setShowIndex(int showIndex)
    {
        // Does not refresh; call notifyDataSetChanged so both the old and the new expanded rows
        // are rebound.
        this.showIndex = showIndex;
    }

    /**
     * Holder for one row's child views, kept in the row's tag so a recycled row is rebound without
     * new lookups.
     */
    class ListItem
    {
        public RelativeLayout rl_type_item_main;
        public RelativeLayout rl_content;
        public RelativeLayout rl_check_info;
        public ImageView iv_icon;
        public TextView tv_text;
        public RelativeLayout rl_result_ok;
        public ImageView iv_result_ok;
        public TextView tv_result_ok;
        public RelativeLayout rl_result_nok;
        public ImageView iv_result_nok;
        public TextView tv_result_nok;
        public RelativeLayout rl_info;
        public TextView tv_check_status_text;
        public TextView tv_check_status;
        public TextView tv_check_item_text;
        public TextView tv_desc;
        public GridView gv_aff_img;
    }
}
