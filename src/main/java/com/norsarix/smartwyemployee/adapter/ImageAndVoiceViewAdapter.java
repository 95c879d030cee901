package com.norsarix.smartwyemployee.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsarix.appkits.system.StringUtils;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.other.ShowManyPhotoActivity;
import com.norsarix.smartwyemployee.ui.repairs.Player;
import com.norsarix.smartwylib.base.BaseAdapterNew;
import com.norsarix.smartwylib.pojo.json.AffairAttachmentsInfoJson;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageAndVoiceViewAdapter extends BaseAdapterNew {
    private static Logger logger = LoggerFactory
            .getLogger(ImageAndVoiceViewAdapter.class);

    private Context context = null;
    private List<AffairAttachmentsInfoJson> data = null;
    private boolean isPlay = false;
    private Player player = null;
    private ImageAndVoiceListener listener = null;
    private int parentIndex = -1;

    public ImageAndVoiceViewAdapter(Context context,
                                    List<AffairAttachmentsInfoJson> data, int dw, int dh) {
        this.context = context;
        this.data = data;
        this.dw = dw;
        this.dh = dh;
        player = Player.getInstance();
        player = Player.getInstance();
        player.setPlayListener(new Player.PlayListener() {

            @Override
            public void onCompletion() {
                logger.debug("playVoice() - setPlayListener() - 播放完成.");
                updatePlayIndex(false);
            }

        });
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public void setParentIndex(int parentIndex) {
        logger.debug("setParentIndex() - this.parentIndex:{}, parentIndex:{}", this.parentIndex, parentIndex);
        this.parentIndex = parentIndex;
    }

    public ImageAndVoiceListener getListener() {
        return listener;
    }

    public void setListener(ImageAndVoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ListItem lt = null;
        if (view == null) {
            view = View.inflate(context,
                    R.layout.image_voice_file_item_layout, null);
            lt = new ListItem();
            lt.rl_img = (RelativeLayout) view.findViewById(R.id.rl_img);
            setViewParams(lt.rl_img, null, null, null, 110);
            lt.iv_img = (ImageView) view.findViewById(R.id.iv_img);
            setViewParams(lt.iv_img, null, null, 100, 100);
            lt.rl_voice = (RelativeLayout) view.findViewById(R.id.rl_voice);
            setViewParams(lt.rl_voice, null, null, 100, 100);
            lt.iv_voice = (ImageView) view.findViewById(R.id.iv_voice);
            setViewParams(lt.iv_voice, null, null, 48, 48);
            view.setTag(lt);
        } else {
            lt = (ListItem) view.getTag();
        }
        AffairAttachmentsInfoJson info = data.get(position);
        if (info.getSource_type() == 1) {
            lt.rl_voice.setVisibility(View.GONE);
            lt.iv_img.setTag(info.getUrl());
            lt.iv_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        String fileUrl = (String) view.getTag();
                        if (!StringUtils.isBlank(fileUrl)) {
                            Intent intent = new Intent(context,
                                    ShowManyPhotoActivity.class);
                            intent.putExtra("fileUrl", fileUrl);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                }
            });
            imageLoad(lt.iv_img, info.getUrl());
        } else if (info.getSource_type() == 6 || (info.getSource_type() == 7)) {
            lt.rl_voice.setVisibility(View.VISIBLE);
            VoiceInfo vi = new VoiceInfo();
            vi.index = position;
            vi.url = info.getUrl();
            lt.rl_voice.setTag(vi);
            lt.rl_voice.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        VoiceInfo vi = (VoiceInfo) view.getTag();
                        logger.debug("onClick() - curPlayIndex:{}, index:{}",
                                isPlay, vi.index);

                        if (isPlay) {
                            stopPlay();
                        } else {
                            updatePlayIndex(true);
                            String fileUrl = vi.url;
                            playVoice(fileUrl);
                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                }
            });
        } else {
            lt.rl_voice.setVisibility(View.GONE);
            logger.warn("未知附件类型");
        }
        if (isPlay) {
            lt.iv_voice.setBackgroundResource(R.drawable.img_voice_player_icon);
        } else {
            lt.iv_voice.setBackgroundResource(R.drawable.img_voice_icon);
        }
        return view;
    }

    private void playVoice(String url) {
        logger.debug("playVoice() - url:{}", url);
        player.setPlayListener(new Player.PlayListener() {

            @Override
            public void onCompletion() {
                logger.debug("playVoice() - setPlayListener() - 播放完成.");
                updatePlayIndex(false);
            }

        });

        player.startPlay(url, this.parentIndex);
        player.play();
    }

    private void stopPlay() {
        logger.debug("stopPlay() - ");
        player.stop();
        updatePlayIndex(false);
    }

    private void updatePlayIndex(boolean index) {
        logger.debug("updatePlayIndex() - index:{}", index);
        isPlay = index;
        notifyDataSetChanged();
    }

    public class VoiceInfo {
        public int index;
        public String url;
    }

    class ListItem {
        public RelativeLayout rl_img;
        public ImageView iv_img;
        public RelativeLayout rl_voice;
        public ImageView iv_voice;

    }

    public interface ImageAndVoiceListener {
        public void onRefresh(int uIndex, boolean isPlay);
    }

}
