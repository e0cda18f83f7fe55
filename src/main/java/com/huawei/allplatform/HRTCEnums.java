package com.huawei.allplatform;

/**
 * HRTC SDK enum class
 */
public class HRTCEnums {
    /**
     * Media type
     */
    public enum HRTCMediaType {
        /**
         * Audio stream
         */
        HRTC_MEDIA_TYPE_AUDIO,
        /**
         * Video stream
         */
        HRTC_MEDIA_TYPE_VIDEO,
    }

    /**
     * The video stream type
     */
    public enum HRTCStreamType {
        /**
         * Low definition
         */
        HRTC_STREAM_TYPE_LD,
        /**
         * Standard definition
         */
        HRTC_STREAM_TYPE_SD,
        /**
         * High definition
         */
        HRTC_STREAM_TYPE_HD,
        /**
         * Full high definition
         */
        HRTC_STREAM_TYPE_FHD,
        /**
         * Ultra-high definition
         */
        HRTC_STREAM_TYPE_THD
    }

    /**
     * The speaker mode
     */
    public enum HRTCSpeakerModel {
        /**
         * Earpiece mode
         */
        HRTC_SPEAKER_MODE_EARPIECE,
        /**
         * Speaker mode
         */
        HRTC_SPEAKER_MODE_SPEAKER
    }

    /**
     * The video source type
     */
    public enum HRTCVideoStreamType {
        /**
         * The normal high-definition stream
         */
        HRTC_VIDEO_STREAM_TYPE_BIG,
        /**
         * The small stream, used for small video windows
         */
        HRTC_VIDEO_STREAM_TYPE_SMALL
    }

    /**
     * Video sensor orientation mode
     */
    public enum HRTCOrientationMode {
        /**
         * Video display mode in portrait mode
         */
        HRTC_ORIENTATION_MODE_PORTRAIT,
        /**
         * Landscape mode, the video lock display direction is landscape mode
         */
        HRTC_ORIENTATION_MODE_LANDSCAPE,
        /**
         * Landscape mode following the sensor
         */
        HRTC_ORIENTATION_MODE_SENSOR_LANDSCAPE,
        /**
         * Sensor mode
         */
        HRTC_ORIENTATION_MODE_SENSOR
    }

    /**
     * Audio route
     */
    public enum HRTCAudioRoute {
        /**
         * Sets the speaker to the main audio output device
         */
        HRTC_AUDIO_ROUTE_SPEAKER,
        /**
         * Set the Bluetooth main audio output device
         */
        HRTC_AUDIO_ROUTE_BLUETOOTH,
        /**
         * Sets the phone receiver as the main audio output device
         */
        HRTC_AUDIO_ROUTE_RECEIVER,
        /**
         * Sets the wired headphones to the main audio output device (not including
         * Bluetooth headsets)
         */
        HRTC_AUDIO_ROUTE_HEADSET
    }

    /**
     * Audio frame type
     */
    public enum HRTCAudioFrameType {
        /**
         * 16-bit PCM
         */
        HRTC_AUDIO_FRAME_TYPE_PCM16
    }

    /**
     * Video frame format
     */
    public enum HRTCVideoFrameFormat {
        /**
         * Video frame formats with their numeric values
         */
        HRTC_VIDEO_FRAME_FORMAT_YUV420P(0), HRTC_VIDEO_FRAME_FORMAT_RGBA(3);

        /**
         * The numeric value is stored explicitly rather than taken from the position in the list.
         * YUV420P maps to 0 and RGBA maps to 3, while their ordinals are 0 and 1. Any code that
         * needs the format number must call getNumVal, because ordinal() gives the wrong value for
         * RGBA.
         */
        private int numVal;

        /**
         * Enum constructors are implicitly private, so only the two constants declared above can
         * supply a value. Adding a format means adding a constant with its own number here.
         * Reordering the existing constants does not change their numbers.
         */
        HRTCVideoFrameFormat(int numVal) {
            this.numVal = numVal;
        }

        /**
         * @return data type number
         */
        public int getNumVal() {
            // This returns the fixed number given at declaration, so it stays stable even if the
            // constants are reordered. For example, RGBA returns 3.
            return numVal;
        }
    }

    /**
     * The rotation type of the video frame
     */
    public enum HRTCRotationType {
        /**
         * No rotation
         */
        HRTC_ROTATION_TYPE_0,
        /**
         * 90 clockwise
         */
        HRTC_ROTATION_TYPE_90,
        /**
         * 180 clockwise
         */
        HRTC_ROTATION_TYPE_180,
        /**
         * 270 clockwise
         */
        HRTC_ROTATION_TYPE_270
    }

    /**
     * Conference room leave event type
     */
    public enum HRTCLeaveReason {
        /**
         * User actively exits the room
         */
        HRTC_LEAVE_REASON_USER_LEAVE_ROOM,
        /**
         * An error occurred on the media server
         */
        HRTC_LEAVE_REASON_SERVER_ERROR,
        /**
         * The media server disconnects
         */
        HRTC_LEAVE_REASON_BREAKDOWN,
        /**
         * The media server is disconnected. Services are unavailable
         */
        HRTC_LEAVE_REASON_SERVICE_UNREACHABLE,
        /**
         * Internal exception
         */
        HRTC_LEAVE_REASON_INTERNAL_ERROR,
        /**
         * Kicked off the line
         */
        HRTC_LEAVE_REASON_KICKED_OFF,
        /**
         * The signature has expired
         */
        HRTC_LEAVE_REASON_SIGNATURE_EXPIRED,
        /**
         * Offline reconnection failed
         */
        HRTC_LEAVE_REASON_RECONNECT_FAILED,
        /**
         * Network test, exiting the conference room
         */
        HRTC_LEAVE_REASON_NETWOKT_TEST,
        /**
         * User is deleted
         */
        HRTC_LEAVE_REASON_USER_REMOVED,
        /**
         * Dismissed the conference
         */
        HRTC_LEAVE_REASON_ROOM_DISMISSED,
        /**
         * Out of service range
         */
        HRTC_LEAVE_REASON_REGION_NOT_COVERED
    }

    /**
     * Video mirror type
     */
    public enum HRTCVideoMirrorType {
        /**
         * Mirroring decided automatically
         */
        HRTC_VIDEO_MIRROR_TYPE_AUTO,
        /**
         * Mirroring enabled
         */
        HRTC_VIDEO_MIRROR_TYPE_ENABLE,
        /**
         * Mirroring disabled
         */
        HRTC_VIDEO_MIRROR_TYPE_DISABLE
    }

    /**
     * The state of the local video stream
     */
    public enum HRTCLocalVideoStreamState {
        /**
         * Video capture disabled or stopped
         */
        HRTC_LOCAL_VIDEO_STATE_STOPPED,
        /**
         * Local video is successfully captured and the first frame of local video is
         * captured
         */
        HRTC_LOCAL_VIDEO_STATE_CAPTURING,
        /**
         * Local video transmission fails
         */
        HRTC_LOCAL_VIDEO_STATE_FAILED
    }

    /**
     * Reason for the state change of the local video stream
     */
    public enum HRTCLocalVideoStreamStateReason {
        /**
         * Normal
         */
        HRTC_LOCAL_VIDEO_REASON_ERROR_OK,
        /**
         * Internal problems
         */
        HRTC_LOCAL_VIDEO_REASON_ERROR_FAILURE,
        /**
         * Video capture fails
         */
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_FAILURE,
        /**
         * Stop video recording fails
         */
        HRTC_LOCAL_VIDEO_REASON_ERROR_STOP_FAILURE,
        /**
         * No permission to enable video
         */
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_DEVICE_NO_PERMISSION,
        /**
         * Camera occupied
         */
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_DEVICE_BUSY,
        /**
         * Failed to open the camera in the background
         */
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_APP_IN_BACKGROUND,
        /**
         * Failed to open the camera
         */
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_OPEN_CAMERA_FAILED,
        /**
         * Multiple foreground applications are using the camera at the same time
         */
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_MULTIPLE_FOREGROUND_APP,
        /**
         * Camera disconnected
         */
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_DEVICE_DISCONNECTED
    }

    /**
     * The state of the local audio stream
     */
    public enum HRTCLocalAudioStreamState {
        /**
         * Audio collection and sending are stopped
         */
        HRTC_LOCAL_AUDIO_STATE_STOPPED,
        /**
         * Audio collection and transmission are correct
         */
        HRTC_LOCAL_AUDIO_STATE_RECORDING,
        /**
         * Local audio transmission error
         */
        HRTC_LOCAL_AUDIO_STATE_FAILED
    }

    /**
     * Reason for the state change of the local audio stream
     */
    public enum HRTCLocalAudioStreamStateReason {
        /**
         * Audio recording properly
         */
        HRTC_LOCAL_AUDIO_REASON_ERROR_OK,
        /**
         * Internal problems
         */
        HRTC_LOCAL_AUDIO_REASON_ERROR_FAILURE,
        /**
         * Local audio recording failed
         */
        HRTC_LOCAL_AUDIO_REASON_ERROR_RECORD_FAILURE,
        /**
         * Stop audio recording fails
         */
        HRTC_LOCAL_AUDIO_REASON_ERROR_STOP_FAILURE,
        /**
         * No permission to record audio
         */
        HRTC_LOCAL_AUDIO_REASON_ERROR_ACCESS_DENIED,
        /**
         * Audio devices exist exclusively
         */
        HRTC_LOCAL_AUDIO_REASON_ERROR_ON_EXCLUSIVE_MODE,
        /**
         * Failed to create the audio endpoint
         */
        HRTC_LOCAL_AUDIO_REASON_ERROR_ENDPOINT_CREATE_FAILED,
        /**
         * Microphone capture failed: invalid parameter
         */
        HRTC_LOCAL_AUDIO_REASON_ERROR_MMSYSERR_INVALPARAM,
        /**
         * Microphone capture failed: no driver installed
         */
        HRTC_LOCAL_AUDIO_REASON_ERROR_MMSYSERR_NODRIVER,
        /**
         * Audio service is not enabled on the local device
         */
        HRTC_LOCAL_AUDIO_REASON_ERROR_AUDIO_SERVER_NOT_RUNNING,
        /**
         * Audio device not detected
         */
        HRTC_LOCAL_AUDIO_REASON_ERROR_NO_DEVICE,
        /**
         * Failed to restart audio
         */
        HRTC_LOCAL_AUDIO_REASON_ERROR_RESTART_FAILED
    }

    /**
     * Video display mode
     */
    public enum HRTCVideoDisplayMode {
        /**
         * Keep the aspect ratio and fill the rest with black bars
         */
        HRTC_VIDEO_DISPLAY_MODE_FIT,
        /**
         * Keep the aspect ratio and crop the video to fill the window
         */
        HRTC_VIDEO_DISPLAY_MODE_HIDDEN,
        /**
         * Stretch the video to fill the window
         */
        HRTC_VIDEO_DISPLAY_MODE_FILL,
        /**
         * Adapt the display to the video
         */
        HRTC_VIDEO_DISPLAY_MODE_ADAPT
    }

    /**
     * Reason for a network connection change
     */
    public enum HRTCConnChangeReason {
        /**
         * Connection Setup
         */
        HRTC_CONN_CHANGED_CONNECTING,
        /**
         * The connection is successfully established
         */
        HRTC_CONN_CHANGED_JOIN_SUCCESS,
        /**
         * In the reconnection
         */
        HRTC_CONN_CHANGED_RECONNECTING,
        /**
         * After successful reconnection
         */
        HRTC_CONN_CHANGED_RECONNECT_SUCCESS,
        /**
         * Join failed
         */
        HRTC_CONN_CHANGED_JOIN_FAILED,
        /**
         * Reconnection failed
         */
        HRTC_CONN_CHANGED_RECONNCET_FAILED,
        /**
         * Connection interrupted
         */
        HRTC_CONN_CHANGED_INTERRUPTED,
        /**
         * Keep-alive timed out
         */
        HRTC_CONN_CHANGED_KEEP_ALIVE_TIMEOUT,
        /**
         * Leaving the conference
         */
        HRTC_CONN_CHANGED_LEAVE_ROOM,
        /**
         * Joining the conference failed due to a server error
         */
        HRTC_CONN_CHANGED_JOIN_ROOM_SERVER_ERROR,
        /**
         * The media server broke down
         */
        HRTC_CONN_CHANGED_SFU_BREAKDOWN,
        /**
         * Authentication failed when joining the conference
         */
        HRTC_CONN_CHANGED_JOIN_ROOM_AUTH_FAILED,
        /**
         * Authentication is retried when joining the conference
         */
        HRTC_CONN_CHANGED_JOIN_ROOM_AUTH_RETRY,
        /**
         * Authentication failed because the system time is not synchronized
         */
        HRTC_CONN_CHANGED_JOIN_ROOM_AUTH_CLOCK_SYNC,
        /**
         * NetAddr is abnormal when joining the conference
         */
        HRTC_CONN_CHANGED_JOIN_ROOM_URL_NOT_RIGHT,
        /**
         * The service is unreachable when joining the conference
         */
        HRTC_CONN_CHANGED_JOIN_ROOM_SERVICE_UNREACHABLE,
        /**
         * Internal Errors
         */
        HRTC_CONN_CHANGED_INTERNAL_ERROR,
        /**
         * Kicked off the line
         */
        HRTC_CONN_CHANGED_KICKED_OFF,
        /**
         * The signature has expired
         */
        HRTC_CONN_CHANGED_SIGNATURE_EXPIRED,
        /**
         * disconnected and deleted
         */
        HRTC_CONN_CHANGED_USER_REMOVED,
        /**
         * disconnected and dismissed
         */
        HRTC_CONN_CHANGED_ROOM_DISMISSED,
        /**
         * disconnected and out of service
         */
        HRTC_CONN_CHANGED_REGION_NOT_COVERED
    }

    /**
     * Network connection state
     */
    public enum HRTCConnStateTypes {
        /**
         * Not joining the conference or already leaving the conference
         */
        HRTC_CONN_DISCONNECTED,
        /**
         * Joining the conference
         */
        HRTC_CONN_CONNECTING,
        /**
         * Joined the conference
         */
        HRTC_CONN_CONNECTED,
        /**
         * Reconnecting to the conference
         */
        HRTC_CONN_RECONNETING,
        /**
         * Failed to join the conference or failed to reconnect
         */
        HRTC_CONN_FAILED
    }

    /**
     * Media connection state
     */
    public enum HRTCMediaConnStateTypes {
        /**
         * Media connection is normal
         */
        HRTC_MEDIA_CONN_CONNECTED,
        /**
         * The media connection fails
         */
        HRTC_MEDIA_CONN_FAILED
    }

    /**
     * Media connection change reason
     */
    public enum HRTCMediaConnChangeReason {
        /**
         * be connected normally.
         */
        HRTC_MEDIA_CONN_CHANGED_CONNECTED,
        /**
         * NAT traversal failed.
         */
        HRTC_MEDIA_CONN_CHANGED_NAT_FAILED
    }

    /**
     * Network detection result
     */
    public enum HRTCNetworkTestState {
        /**
         * The network is normal
         */
        HRTC_NETWORK_TEST_OK,
        /**
         * The network probe result is poor
         */
        HRTC_NETWORK_TEST_FAIL
    }

    /**
     * Network Quality Level
     */
    public enum HRTCNetworkQualityLevel {
        /**
         * Network quality is unknown
         */
        HRTC_NETWORK_QUALITY_UNKNOWN,
        /**
         * The network quality is excellent
         */
        HRTC_NETWORK_QUALITY_EXCELLENT,
        /**
         * The network quality is good enough but not perfect
         */
        HRTC_NETWORK_QUALITY_GOOD,
        /**
         * Poor network quality
         */
        HRTC_NETWORK_QUALITY_POOR,
        /**
         * Bad network quality
         */
        HRTC_NETWORK_QUALITY_BAD,
        /**
         * The network quality is very poor. The communication is basically unavailable
         */
        HRTC_NETWORK_QUALITY_VBAD
    }

    /**
     * Video encoding resolution mode
     */
    public enum HRTCVideoEncodeResolutionMode {
        /**
         * The width/dimension properties remain unchanged after rotation
         */
        HRTC_VIDEO_ENCODE_RESOLUTION_MODE_NONE,
        /**
         * After the encoding resolution is rotated, the ratio of width to height remains
         * unchanged
         */
        HRTC_VIDEO_ENCODE_RESOLUTION_MODE_CONST_RATIO,
    }

    /**
     * Remote Video Stream State
     */
    public enum HRTCRemoteVideoStreamState {
        /**
         * Remote video stopped
         */
        HRTC_REMOTE_VIDEO_STATE_STOPPED,
        /**
         * Remote video started
         */
        HRTC_REMOTE_VIDEO_STATE_STARTING,
    }

    /**
     * Video reason for remote video status change
     */
    public enum HRTCRemoteVideoStreamStateReason {
        /**
         * The user does not enter the conference room
         */
        HRTC_REMOTE_VIDEO_REASON_REMOTE_OFFLINE,
        /**
         * Remote video is disabled
         */
        HRTC_REMOTE_VIDEO_REASON_REMOTE_MUTED,
        /**
         * Remote video enabled
         */
        HRTC_REMOTE_VIDEO_REASON_REMOTE_UNMUTED,
        /**
         * Mute the remote video on this end
         */
        HRTC_REMOTE_VIDEO_REASON_LOCAL_MUTED,
        /**
         * Unmute the remote video on this end
         */
        HRTC_REMOTE_VIDEO_REASON_LOCAL_UNMUTED,
    }

    /**
     * Remote Audio Stream State
     */
    public enum HRTCRemoteAudioStreamState {
        /**
         * There is no remote audio at the local end
         */
        HRTC_REMOTE_AUDIO_STATE_STOPPED,
        /**
         * The remote audio is received correctly
         */
        HRTC_REMOTE_AUDIO_STATE_STARTING,
    }

    /**
     * Reason for the status change of the remote audio stream
     */
    public enum HRTCRemoteAudioStreamStateReason {
        /**
         * The remote audio is stopped because the opposite user is offline or the
         * network is disconnected
         */
        HRTC_REMOTE_AUDIO_REASON_REMOTE_OFFLINE,
        /**
         * The remote audio is stopped because the other party turns off the
         * microphone
         */
        HRTC_REMOTE_AUDIO_REASON_REMOTE_MUTED,
        /**
         * The remote audio is received correctly
         */
        HRTC_REMOTE_AUDIO_REASON_REMOTE_UNMUTED,
    }

    /**
     * Audio reception strategy
     */
    public enum HRTCRemoteAudioMode {
        /**
         * Receive the first N audio streams
         */
        RTC_REMOTE_AUDIO_TOPN_OF_ALL,
        /**
         * Receive the subscribed audio streams
         */
        RTC_REMOTE_AUDIO_SUBSCRIBED,
        /**
         * Receive the first three audio streams
         */
        RTC_REMOTE_AUDIO_TOP_THREE
    }

    /**
     * Service area code
     */
    public enum HRTCAreaCode {
        /**
         * Global value
         */
        HRTC_AREA_CODE_GLOB,
        /**
         * Mainland China
         */
        HRTC_AREA_CODE_CN,
        /**
         * North America
         */
        HRTC_AREA_CODE_NA,
        /**
         * S.America Area
         */
        HRTC_AREA_CODE_SA,
        /**
         * Europe
         */
        HRTC_AREA_CODE_EU,
        /**
         * South East Asia
         */
        HRTC_AREA_CODE_SEA,
        /**
         * African Area
         */
        HRTC_AREA_CODE_AF,
        /**
         * Asian Area
         */
        HRTC_AREA_CODE_AS,
    }

    /**
     * Cause of Audio Broadcasting Status Change
     */
    public enum HRTCAudioFileReason {
        /**
         * None error
         */
        HRTC_AUDIO_FILE_REASON_NONE,
        /**
         * Player audio file not found
         */
        HRTC_AUDIO_FILE_REASON_URL_NOT_FOUND,
        /**
         * Audio file codec not supported
         */
        HRTC_AUDIO_FILE_REASON_CODEC_NOT_SUPPORTED,
        /**
         * Invalid parameters
         */
        HRTC_AUDIO_FILE_REASON_INVALID_ARGUMENTS,
        /**
         * Buffer under-filling
         */
        HRTC_AUDIO_FILE_REASON_SRC_BUFFER_UNDERFLOW,
        /**
         * Internal exception
         */
        HRTC_AUDIO_FILE_REASON_INTERNAL,
        /**
         * invalid status
         */
        HRTC_AUDIO_FILE_REASON_INVALID_STATE,
        /**
         * No resources
         */
        HRTC_AUDIO_FILE_REASON_NO_RESOURCE,
        /**
         * AudioObj is not initialized
         */
        HRTC_AUDIO_FILE_REASON_OBJ_NOT_INITIALIZED,
        /**
         * Invalid connection status
         */
        HRTC_AUDIO_FILE_REASON_INVALID_CONNECTION_STATE,
        /**
         * Unknown stream type
         */
        HRTC_AUDIO_FILE_REASON_UNKNOWN_STREAM_TYPE,
        /**
         * Video rendering failed
         */
        HRTC_AUDIO_FILE_REASON_VIDEO_RENDER_FAILED,
        /**
         * Incorrect media source
         */
        HRTC_AUDIO_FILE_REASON_INVALID_MEDIA_SOURCE,
        /**
         * Cause Unknown
         */
        HRTC_AUDIO_FILE_REASON_UNKNOWN
    }

    /**
     * Broadcast status of local audio file
     */
    public enum HRTCAudioFileState {
        /**
         * Open a media file successfully
         */
        HRTC_AUDIO_FILE_OPEN_COMPLETED,
        /**
         * Opening the media file
         */
        HRTC_AUDIO_FILE_OPENING,
        /**
         * The audio broadcasting status is idle
         */
        HRTC_AUDIO_FILE_IDLE,
        /**
         * Starting Audio Broadcasting
         */
        HRTC_AUDIO_FILE_PLAYING,
        /**
         * Broadcast End Audio File
         */
        HRTC_AUDIO_FILE_PLAY_COMPLETED,
        /**
         * Pause audio file broadcasting
         */
        HRTC_AUDIO_FILE_PAUSED,
        /**
         * Stop Broadcasting Audio Files
         */
        HRTC_AUDIO_FILE_STOPPED,
        /**
         * Failed to play audio file
         */
        HRTC_AUDIO_FILE_FAILED,
        /**
         * Update play progress
         */
        HRTC_AUDIO_FILE_POSITION_UPDATE,
        /**
         * Unknown status
         */
        HRTC_AUDIO_FILE_STATE_UNKNOWN
    }

}
