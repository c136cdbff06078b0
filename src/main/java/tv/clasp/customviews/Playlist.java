/*
 * Shows a horizontal, wrap-around strip of playlist items (vods) on the player screen, centred on
 * playlistFocusIdx, and plays or opens the item the user picks. update copies in a new list and
 * position, and show rebuilds every slot from scratch. The slot count and layout in show come from
 * GlobalObject's mixed-grid and style settings. handleKeyPress moves the focus with left and right
 * and redraws. Moving right near the end of a list of at least 20 items calls fetchmoreItems,
 * which requests the next 20-item page as task 39. onTaskCompleted appends that page, keeps the
 * user's focus and hands the longer list to MediaPlayerActivity, so actRef must be that activity.
 */
package tv.clasp.customviews;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tv.clasp.datamanager.AsyncTaskListner;
import tv.clasp.dto.Object_data;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.MediaPlayerActivity;
import tv.clasp.firetv.R;
import tv.clasp.util.Utilities;

public class Playlist implements AsyncTaskListner {

    /**
     * Item under the highlight, drawn in the centre slot. It can drift from curPosition while the
     * user browses, and hide sets it back.
     */
    private int playlistFocusIdx=0;
    Activity actRef;
    private LayoutInflater inflator;
    private ArrayList<Object_data> vods=null;
    /**
     * Index of the item last chosen or playing. It is -1 until update supplies one.
     */
    private int curPosition=-1;
    private boolean isVisible=false;
    private int playlistType=0;
    /**
     * Blocks repeat page requests while one is pending. It is set by fetchmoreItems and cleared
     * only when a non-empty page arrives.
     */
    private  boolean fetchContentRequested = false;

    private boolean isFocused = false;
    private String playlistURL;
    /**
     * Page number of the last request, reset to 0 when an empty page comes back.
     */
    private int fetchPlaylistitem;
    public Playlist(Activity actRef,LayoutInflater inflator,int playlistType,String URL){
        this.actRef=actRef;
        this.playlistType=playlistType;
        this.inflator=inflator;
        this.playlistURL=URL;
        fetchPlaylistitem=0;
    }

    public void setPlaylistURL(String URL){
        playlistURL=URL;
    }


    /**
     * Copies the items into a new list, so later changes to the caller's list do not alter the
     * strip. Focus jumps to curPosition, and the strip redraws only if it is already on screen.
     */
    public void update(ArrayList<Object_data> data,int curPosition){
       // Create new list object and add data into it.
        vods=new ArrayList<Object_data>();
        vods.addAll(data);
        this.curPosition=curPosition;
        playlistFocusIdx=curPosition;
        if(isVisible())
            show();
    }

    public boolean isVisible(){
        return isVisible;
    }



    public void removeFocus(){
        isFocused = false;
        show();
    }

    public void setFocus(){
        isFocused = true;
        show();
    }

    /**
     * isVisible is set before the empty check, so an empty strip still counts as visible and will
     * draw once update brings data.
     */
    public void show(){
        try {
            isVisible=true;
            if (Utilities.checkEmptyorNullList(vods))
                return;

            int totalSlots;
            int half;
            // A flat-movie style gives 10 slots with 4 before the centre, and any other style
            // gives 5 with 2. When mixed grid is on and rowstyle is set, rowstyle decides instead
            // of gridstyle.
            if(GlobalObject.enableMixedGrid && Utilities.checknotnullandBlank(GlobalObject.rowstyle)){
                if(GlobalObject.rowstyle.equalsIgnoreCase("flat-movie")){
                    totalSlots = 10;
                    half = 4;
                }else{
                    totalSlots = 5;
                    half = 2;
                }
            }else{
                if(GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")){
                    totalSlots = 10;
                    half = 4;
                }else{
                    totalSlots = 5;
                    half = 2;
                }
            }

            // With fewer items than slots, center the items and leave the outer slots empty.
            int slotStart = 0;
            int slotEnd =totalSlots-1;

            // Example: 3 items in 5 slots gives centeredHalf 1, slotStart 1, slotEnd 3 and half 1.
            // Slots 1 to 3 are filled and slots 0 and 4 are left empty.
            if(vods.size()<totalSlots){
                int centeredHalf=(int)java.lang.Math.floor((vods.size()-1)/2);
                slotStart = half-centeredHalf;
                slotEnd = (vods.size()-1) + slotStart;
                half=centeredHalf;
            }

            // Start rendering so that the focused item sits in the middle, wrapping around.
            int loopStart =playlistFocusIdx-half;


            // Example: 10 items, focus 1 and half 2 give loopStart -1, which becomes 9. The slots
            // then show items 9, 0, 1, 2, 3, with 1 in the middle.
            if (loopStart<0)
                loopStart+=vods.size();



            LinearLayout houseContent = (LinearLayout) actRef.findViewById(R.id.playlistContent);
            ViewGroup rootContainer = (ViewGroup) actRef.findViewById(R.id.playlistContent);
            houseContent.removeAllViews();

            ((TextView)actRef.findViewById(R.id.playlistTitle)).setText(vods.get(playlistFocusIdx).title);

            for(int i=0;i<totalSlots;i++){
                // Empty slots are still inflated and added as INVISIBLE, so they keep their space
                // and the filled slots stay centred.
                if(i<slotStart || i>slotEnd){
                    RelativeLayout root;
                    if(GlobalObject.enableMixedGrid && Utilities.checknotnullandBlank(GlobalObject.rowstyle)){
                        if(GlobalObject.rowstyle.equalsIgnoreCase("flat-movie")){
                            root = (RelativeLayout) inflator.inflate(R.layout.player_playlist_selected_vertical,rootContainer,false);
                        }else{
                            root = (RelativeLayout) inflator.inflate(R.layout.player_playlist_selected_hoizontal,rootContainer,false);
                        }

                    }else{
                        if(GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")){
                            root = (RelativeLayout) inflator.inflate(R.layout.player_playlist_selected_vertical,rootContainer,false);
                        }else{
                            root = (RelativeLayout) inflator.inflate(R.layout.player_playlist_selected_hoizontal,rootContainer,false);
                        }

                    }
                    root.setVisibility(View.INVISIBLE);
                    houseContent.addView(root);
                    continue;
                }
                RelativeLayout root = null;

                // Both branches inflate the same layouts; focused and unfocused items differ only
                // by the background set below.
                if((playlistFocusIdx==loopStart) && isFocused) {
                    //             Render vertical or horizontal grid.
                    // If mixed grid is enable then check mixed grid style.
                    if(GlobalObject.enableMixedGrid  && Utilities.checknotnullandBlank(GlobalObject.rowstyle)){
                        if(GlobalObject.rowstyle.equalsIgnoreCase("flat-movie")){
                            root = (RelativeLayout) inflator.inflate(R.layout.player_playlist_selected_vertical, rootContainer,false);
                        }else {
                            root = (RelativeLayout) inflator.inflate(R.layout.player_playlist_selected_hoizontal, rootContainer,false);
                        }
                    }
                    else{
                        if (GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")) {
                            root = (RelativeLayout) inflator.inflate(R.layout.player_playlist_selected_vertical, rootContainer,false);
                        } else {
                            root = (RelativeLayout) inflator.inflate(R.layout.player_playlist_selected_hoizontal, rootContainer,false);
                        }
                    }



                }
                else
                {
                    if(GlobalObject.enableMixedGrid  && Utilities.checknotnullandBlank(GlobalObject.rowstyle)){
                        if(GlobalObject.rowstyle.equalsIgnoreCase("flat-movie")){
                            root = (RelativeLayout) inflator.inflate(R.layout.player_playlist_selected_vertical, rootContainer,false);
                        }else {
                            root = (RelativeLayout) inflator.inflate(R.layout.player_playlist_selected_hoizontal, rootContainer,false);
                        }
                    }
                    else{
                        if (GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")) {
                            root = (RelativeLayout) inflator.inflate(R.layout.player_playlist_selected_vertical, rootContainer,false);
                        } else {
                            root = (RelativeLayout) inflator.inflate(R.layout.player_playlist_selected_hoizontal, rootContainer,false);
                        }
                    }

                }
                // The tag holds the item index, but the click handler ignores the clicked view and
                // acts on playlistFocusIdx.
                root.setTag(loopStart);
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View returnValue) {
                        handlePlaylistItemClick();
                    }
                });

                // Any failure while setting the background is swallowed, so rendering carries on
                // without the highlight.
                try {
                    if((playlistFocusIdx==loopStart) && isFocused)
                        root.setBackground(actRef.getResources().getDrawable(R.drawable.pressed_grid));
                    else
                        root.setBackground(null);

                }catch (Exception e){}

                if(GlobalObject.enableMixedGrid  && Utilities.checknotnullandBlank(GlobalObject.rowstyle)){
                    if(GlobalObject.rowstyle.equalsIgnoreCase("flat-movie")){
                        Utilities.loadImage_Glide(actRef, vods.get(loopStart).imageUrl, "", (ImageView) root.findViewById(R.id.playlistImg), true, 1, 2, false);
                    }else {
                        Utilities.loadImage_Glide(actRef, vods.get(loopStart).imageUrl, "", (ImageView) root.findViewById(R.id.playlistImg), true, 2, 1, false);
                    }
                }
                else{
                    Utilities.loadImage_Glide(actRef, vods.get(loopStart).imageUrl, "", (ImageView) root.findViewById(R.id.playlistImg), true, 0, 0, false);
                }


                int blockHeight = 0;
                int blockWidth = 0;

                // Zero sizes are passed for the block badge; the overlay check uses the current
                // rowstyle.
                Utilities.showBlockImage(actRef, vods.get(loopStart), root, false, true, blockHeight, blockWidth);

                Utilities.checkOverlayImage(actRef, vods.get(loopStart), root, false, true,GlobalObject.rowstyle, null);

                houseContent.addView(root);
                // Steps to the next item and wraps from the last index to 0, so the slots walk
                // forward around the list.
                if(loopStart==vods.size()-1)
                    loopStart=0;
                else
                    loopStart++;
            }
            actRef.findViewById(R.id.playlist).setVisibility(View.VISIBLE);
            actRef.findViewById(R.id.playlist).requestFocus();
        }
        catch (Exception ex)
        {
            Utilities.logDebug(ex.getMessage());
        }
    }

    /**
     * Makes the focused item current and passes the previous position to the player as lastIdx. A
     * blocked item shows a toast and does not play, but curPosition has already moved to it.
     */
    private void handlePlaylistItemClick(){
        if(!Utilities.checkEmptyorNullList(vods)){
            int lastIdx=curPosition;
            curPosition=playlistFocusIdx;
            // A focus index past the end, for example after the list shrank, falls back to item 0.
            if(curPosition>=vods.size())
                curPosition = 0;
            if(vods.size()> curPosition && vods.get(curPosition).blockItem)
                Utilities.showToast(actRef.getString(R.string.error9), actRef);
            else{
                if (playlistType!=0)
                    PlayerMenu.setParentDataSource(playlistType);

                // Only video and live items play in this activity. Any other feed type stores its
                // title globally and leaves the activity to play it as a TV show.
                if(vods.size()> curPosition && (vods.get(curPosition).feed_type.equalsIgnoreCase("video")|| vods.get(curPosition).feed_type.equalsIgnoreCase("live")))
                    MediaPlayerActivity.class.cast(actRef).playSelectedVideo(curPosition,vods,playlistType,lastIdx);
                else if(vods.size()> curPosition){

                    GlobalObject.selectedTvShowTitle=vods.get(curPosition).title;
                    MediaPlayerActivity.class.cast(actRef).exitActivityPlayTVshow(curPosition,vods.get(curPosition));
                }
            }
            show();
        }
    }

    /**
     * Focus goes back to curPosition, so reopening centres the strip on the current item.
     */
    public void hide(){
        isVisible=false;
        if(actRef!=null){
            actRef.findViewById(R.id.playlist).setVisibility(View.INVISIBLE);
            isFocused = false;
            playlistFocusIdx=curPosition;
        }
    }



    /**
     * Returns 0 when the key was handled in place, 2 when focus leaves downward and 3 when the
     * strip was hidden.
     */
    public int handleKeyPress(int keyCode,KeyEvent event){
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case 109:
                handlePlaylistItemClick();
                return 0;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if(vods!=null) {
                    // Left wraps from the first item to the last.
                    if (playlistFocusIdx == 0)
                        playlistFocusIdx = vods.size() - 1;
                    else
                        playlistFocusIdx -= 1;
                }
                show();
                return 0;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right wraps from the last item to 0. With 40 items, reaching index 25 (40 minus
                // 15) requests the next page unless one is already pending.
                if(vods!=null) {
                    if (playlistFocusIdx == vods.size() - 1)
                        playlistFocusIdx = 0;
                    else
                        playlistFocusIdx += 1;

                    /** ------------making the grid infinite-scroll-----------------**/
                    if(vods.size()>=20 && playlistFocusIdx >= vods.size() - 15 && !fetchContentRequested){
                        // fetch the next page
                        fetchmoreItems(vods);
                    }
                    /** ---------------end--------------------------------**/

                }
                show();
                return 0;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up is swallowed and does nothing.
                return 0;
            case 0:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // The strip stays on screen unfocused, and 2 tells the caller to move focus
                // elsewhere.
                removeFocus();
                return 2;
            // Back or Esc button
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_B:
                hide();
                return 3;
            case KeyEvent.KEYCODE_BUTTON_A:
                handlePlaylistItemClick();
                return 0;
            case KeyEvent.KEYCODE_BUTTON_B:
                hide();
                return 3;
        }
        return 0;
    }

    //region On Activity Destroy
    public void onActivityDestroy() {
        if(vods!=null) {
            vods.clear();
            vods = null;
        }
    }
    //endregion

    @Override
    public void onTaskCompleted(int taskId, Object result, Object otherInfo, ViewGroup loadingPanel, Map params) {
        // Only task 39, the page request from fetchmoreItems, is handled.
        switch (taskId) {
            case 39:
                ArrayList<Object_data> fetchContent = (ArrayList<Object_data>) result;
                // On an empty page, or if the list was cleared meanwhile, the page counter resets.
                // fetchContentRequested stays set, so no further page is requested.
                if (Utilities.checkEmptyorNullList(fetchContent) || Utilities.checkEmptyorNullList(vods)){
                    fetchPlaylistitem =0;
                    return;
                }
                fetchContentRequested = false;
                vods.addAll(fetchContent);
                // update() moves focus to curPosition, so the user's focus is restored and redrawn if visible.
                int focusIdx = playlistFocusIdx;
                // update copies the extended list into a new one, so the appended items are kept.
                update(vods, curPosition);
                // Restores the browsing position that update moved back to curPosition.
                playlistFocusIdx = focusIdx;
                if(isVisible())
                    show();
                // Update playlist videos in the player activity.
                MediaPlayerActivity.class.cast(actRef).updatePlaylistvideo(vods);
        }
    }



    /** ------------making the grid infinite-scroll-----------------**/
    public void fetchmoreItems(ArrayList<Object_data> pageData){
        // The flag is set even when no request ends up being sent below.
        fetchContentRequested = true;
        Map<String, Object> dataMapForSendRequest = new HashMap<String, Object>();
        boolean isCompletePage = false;
        // Example: 40 items give a full page count of 2, sent as fetchPlaylistitem. 45 items leave
        // a partial page, so nothing is requested.
        if (pageData.size() % 20 == 0)
            isCompletePage = true;
        int pageNumber = pageData.size() / 20;
        // Only request another page when every loaded page is full.
        if (pageNumber > 0 && isCompletePage) {
            fetchPlaylistitem = pageNumber;
            dataMapForSendRequest.put("fetchPlaylistitem", pageNumber);
            // The result comes back through onTaskCompleted with task id 39.
            GlobalObject.dataManagerObj.getData(playlistURL , 39, this, dataMapForSendRequest);
        }
    }

}
