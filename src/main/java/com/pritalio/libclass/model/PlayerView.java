/*
 * Holds the state and controls of one user's video card. After setCardView, createVideoView takes
 * the card's audio image, name text and five buttons and hides the unpublish and mute buttons.
 * Clicks go through onClick to handlers that toggle the button's selected state and report to the
 * touchCallBack with the user id. setSelf later shows the three hidden buttons when their flag
 * fields are set. setViewState switches the audio-only image from show codes, and stop returns the
 * card to an invisible state with user id 0. Methods that touch the buttons need createVideoView
 * to have run first.
 */
package com.pritalio.libclass.model;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritalio.libclass.R;
import com.pritalio.libclass.view.XdyCardView;

public class PlayerView {

    /**
     * The card that supplies every view this class controls; it must be set with setCardView
     * before createVideoView.
     */
    private XdyCardView cardView;

    private ImageView audioPlayView;
    public TextView nameView;

    private ImageButton soundBtn, zoomBtn;
    private ImageButton audioMuteBtn,videoMuteBtn;
    private ImageButton unpublishBtn;

    /**
     * 0 both before createVideoView and after stop, so 0 marks a card bound to no user.
     */
    private int userId;
    private boolean isPlaying;
    private boolean videoMuted;
    private boolean audioMuted;
    private boolean isUp;
    private int upUserId;
    private String channelId,userRole;
    /**
     * webVolumeState and webZoomState are only stored and returned in this class.
     */
    private int webVolumeState,webZoomState;
    private boolean setupVideo;

    /**
     * The layout params and radius stored here are what stop puts back on the card.
     */
    private RelativeLayout.LayoutParams layoutParams ;
    private int radius;
    public TextView getNameView(){
        return nameView;
    }

    public void setNameView(TextView nameView){
        this.nameView = nameView;
    }

    public boolean getIsUp(){
       return isUp;
    }

    public void setIsUp(boolean isUp){
        this.isUp = isUp;
    }

    public int getUpUserId(){
        return upUserId;
    }

    public void setUpUserId(int uid){
        upUserId = uid;
    }

    /**
     * zoomCallBack and soundCallBack receive the button's selected state after the toggle, and the
     * mute callbacks receive the new muted state. unpublishCallBack receives only the user id.
     */
    public interface touchCallBack{
        void zoomCallBack(boolean full, int userId);
        void cardViewCallBack(View view, int userId);
        void unpublishCallBack(int uid);
        void audioMuteCallBack(boolean muted, int uid);
        void videoMuteCallBack(boolean muted, int uid);
        void soundCallBack(boolean full, int userId);
    }

    public void setTouchCallBack(PlayerView.touchCallBack callback){
        touchCallBack = callback;
    }

    private PlayerView.touchCallBack touchCallBack;


    public ImageButton getUnpublishBtn() {
        return unpublishBtn;
    }

    public ImageButton getVideoMuteBtn(){
        return videoMuteBtn;
    }

    public ImageButton getAudioMuteBtn(){
        return audioMuteBtn;
    }
    public int getWebVolumeState() {
        return webVolumeState;
    }

    public void setWebVolumeState(int volumeState) {
        this.webVolumeState = volumeState;
    }

    public XdyCardView getCardView(){
        return cardView;
    }

    public void setCardView(XdyCardView cv){
        cardView = cv;
    }
    /**
     * Set by setSelf and cleared by stop.
     */
    public boolean isSelf;
    /**
     * For the own card, each of the three buttons appears only when its flag field is true.
     * Passing false only clears isSelf; it hides no button.
     */
    public void setSelf(boolean self){
         isSelf = self;
        if (isSelf){
            if (videoAudioBtnBool)
                unpublishBtn.setVisibility(View.VISIBLE);
            if (videoMuteBtnBool)
                videoMuteBtn.setVisibility(View.VISIBLE);
            if (audioMuteBtnBool)
                audioMuteBtn.setVisibility(View.VISIBLE);

        }
    }

    /**
     * These public flags are only cleared, in stop, by this class; the click handlers track state
     * on the buttons' own selected state instead.
     */
    public boolean isSoundBtnSelected = false;
    public boolean isZoomBtnSelected = false;
    public boolean isAudioMuteBtnSelected = false;
    public boolean isVideoMuteBtnSelected = false;

    public String getChannelId(){
        return channelId;
    }

    public void setChannelId(String id ){
        channelId = id;
    }

    public String getUserRole(){
        return userRole;
    }

    public void setUserRole(String role){
        userRole = role;
    }

    public PlayerView() {

    }


    private void hideView( boolean hide) {
        if (hide) {
            if (null != audioPlayView)
                audioPlayView.setVisibility(View.GONE);

        } else {
            if (null != audioPlayView)
                audioPlayView.setVisibility(View.GONE);

        }
    }

    public FrameLayout getVideoParentView() {
        return cardView.getVideoParentView();
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int id) {
        this.userId = id;

    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isVideoMuted() {
        return videoMuted;
    }

    public void setVideoMuted(boolean muted) {
        videoMuted = muted;

    }

    public boolean isAudioMuted() {
        return audioMuted;
    }

    public void setAudioMuted(boolean muted) {
        audioMuted = muted;

    }

    /**
     * VISIBLE or INVISIBLE, so the audio-only image keeps its space in the layout either way.
     */
    public void setOnlySound(boolean onlysound) {
        if (onlysound) {
            audioPlayView.setVisibility(View.VISIBLE);
        } else {
            audioPlayView.setVisibility(View.INVISIBLE);
        }
    }

    public ImageView getAudioPlayView() {
        return audioPlayView;
    }

    public void setAudioPlayView(ImageView view) {
        audioPlayView = view;
    }

    public ImageButton getSoundBtn() {
        return soundBtn;
    }

    public ImageButton getZoomBtn() {
        return zoomBtn;
    }


    /**
     * Empties the card of all child views; unlike stop, it resets none of the fields.
     */
    public void destroy() {
       cardView.removeAllViews();
    }

    public void setViewState(int videoShow, int audioShow) {
        Log.i("xdylog","PlayerView setViewState uid:" +userId+ " videoShow:"+videoShow+" audioShow:"+audioShow );
        // With videoShow 0 or -1 and audioShow 1, for example (-1, 1), the audio-only image is
        // shown. With videoShow 1 it is set invisible whatever audioShow is. Any other pair, such
        // as (0, 0) or (-1, 0), goes to hideView.
        if ((videoShow == 0 || videoShow == -1) && audioShow == 1) {
            setOnlySound(true);
        } else if (videoShow == 0 && audioShow == 0) {
            hideView(true);
        } else if (videoShow == 1) {
            setOnlySound(false);
            hideView(false);
        } else {
            hideView(true);
        }
    }
    public boolean isSetupVideo() {
        return setupVideo;
    }

    public void setSetupVideo(boolean setup) {
        setupVideo = setup;
    }

    public RelativeLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setLayoutParams(RelativeLayout.LayoutParams lp) {
        layoutParams = lp;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int r) {
        radius = r;
    }

    public int getWebZoomState() {
        return webZoomState;
    }

    public void setWebZoomState(int webZoomState) {
        this.webZoomState = webZoomState;
    }

    public void createVideoView(Context context, int id, String role) {
        setUserId(id);
        // Every view field below comes from the card, so the card must already be set; a second
        // call replaces the views from an earlier one.
        audioPlayView = cardView.getAudioPlayImgView();
        soundBtn= cardView.getSoundBtn();
        zoomBtn = cardView.getZoomBtn();
        unpublishBtn = cardView.getUnpublishBtn();
        audioMuteBtn = cardView.getAudioMuteBtn();
        videoMuteBtn = cardView.getVideoMuteBtn();

        nameView = cardView.getNameTextView();

        // All five buttons share onClick, which tells them apart by view id.
        soundBtn.setOnClickListener(this::onClick);
        zoomBtn.setOnClickListener(this::onClick);
        cardView.getUnpublishBtn().setOnClickListener(this::onClick);
        cardView.getAudioMuteBtn().setOnClickListener(this::onClick);
        cardView.getVideoMuteBtn().setOnClickListener(this::onClick);
        // The listener reads userId when the touch happens, so it reports 0 after stop and the new
        // id after setUserId.
        cardView.setTouchCallBack(new XdyCardView.touchCallBack() {
            @Override
            public void touchCallBack(View view) {
                if (null != touchCallBack)
                    touchCallBack.cardViewCallBack(view, userId);
            }
        });
        // These three start hidden, and setSelf decides whether they show.
        unpublishBtn.setVisibility(View.GONE);
        audioMuteBtn.setVisibility(View.GONE);
        videoMuteBtn.setVisibility(View.GONE);

    }

    public void onClick(View v){
        // Every view registered with this method is an ImageButton, which the cast depends on; an
        // id not listed below is ignored.
        ImageButton imgBtn = (ImageButton)v;
        int id = v.getId();
        if (id == R.id.soundBtn) {
            soundBtnClick(imgBtn);
        } else if (id == R.id.zoomBtn) {
            zoomBtnClick(imgBtn);
        } else if (id == R.id.unpulish) {
            unpublishBtnClick(imgBtn);
        } else if (id == R.id.videomute) {
            videoMuteBtnClick(imgBtn);
        } else if (id == R.id.audiomute) {
            audioMuteBtnClick(imgBtn);
        }
    }

    private void soundBtnClick(ImageButton imgBtn){
        imgBtn.setSelected(!imgBtn.isSelected());
        if (null != touchCallBack)
            touchCallBack.soundCallBack(imgBtn.isSelected(), userId);


    }

    private void zoomBtnClick(ImageButton imgBtn){
        imgBtn.setSelected(!imgBtn.isSelected());
        if (null != touchCallBack)
            touchCallBack.zoomCallBack(imgBtn.isSelected(), userId);

    }

    /**
     * The button toggles, but the callback reports only the user id, not the new state.
     */
    private void unpublishBtnClick(ImageButton imgBtn){
        imgBtn.setSelected(!imgBtn.isSelected());
        if (null != touchCallBack)
            touchCallBack.unpublishCallBack(getUserId());

    }


    private void audioMuteBtnClick(ImageButton imgBtn){
        imgBtn.setSelected(!imgBtn.isSelected());
        // Audio mute and video mute work as a pair: pressing one clears the other's selected
        // state. Only the pressed button's callback fires.
        videoMuteBtn.setSelected(false);

        if (null != touchCallBack)
            touchCallBack.audioMuteCallBack(imgBtn.isSelected(), userId);
    }

    private void videoMuteBtnClick(ImageButton imgBtn){
        imgBtn.setSelected(!imgBtn.isSelected());
        // Same pairing as audioMuteBtnClick: the audio mute button is deselected without its
        // callback being told.
        audioMuteBtn.setSelected(false);

        if (null != touchCallBack)
            touchCallBack.videoMuteCallBack(imgBtn.isSelected(), userId);

    }

    /**
     * Returns everything to the state before a user was bound. User ids go back to 0, every button
     * is deselected, the three own-card buttons are hidden, and the card is made invisible with
     * the stored radius and layout params.
     */
    public void stop() {
        setPlaying(false);
        // The pair (0, 0) goes to hideView.
        setViewState(0,0);
        setUserId(0);
        setUpUserId(0);
        setSetupVideo(false);
        // stop puts back whatever setRadius and setLayoutParams last stored.
        getCardView().setRadius(getRadius());
        getSoundBtn().setSelected(false);
        getZoomBtn().setSelected(false);
        getVideoMuteBtn().setSelected(false);
        getAudioMuteBtn().setSelected(false);

        getCardView().setLayoutParams(getLayoutParams());
        getCardView().setVisibility(View.INVISIBLE);
        isSoundBtnSelected = false;
        isZoomBtnSelected = false;
        isAudioMuteBtnSelected = false;
        isVideoMuteBtnSelected = false;
        isSelf = false;

        unpublishBtn.setVisibility(View.GONE);
        videoMuteBtn.setVisibility(View.GONE);
        audioMuteBtn.setVisibility(View.GONE);
    }

    public void zoomBtnHidden(int state){
        // State 0 hides the zoom button; any other value shows it.
        if(state == 0) {
            cardView.getZoomBtn().setVisibility(View.GONE);

        }
        else {
            Log.i("xdylog","createVideoView role:"+getUserRole());
            cardView.getZoomBtn().setVisibility(View.VISIBLE);
        }
    }

    public void soundBtnHidden(int state){
        // State 0 hides the sound button; any other value shows it.
        if(state == 0) {
            cardView.getSoundBtn().setVisibility(View.GONE);

        }
        else {
            cardView.getSoundBtn().setVisibility(View.VISIBLE);


        }
    }

    /**
     * Flags read by setSelf: videoMuteBtnBool for the video mute button, audioMuteBtnBool for the
     * audio mute button and videoAudioBtnBool for the unpublish button.
     */
    public boolean videoMuteBtnBool;
    public boolean audioMuteBtnBool;
    public boolean videoAudioBtnBool;

    public String vid;
}
