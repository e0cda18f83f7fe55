/*
 * Declares fixed sets of named constants, all as public enums nested in one holder class. They
 * cover media and stream types, display and orientation modes, connection and stream states with
 * their change reasons, audio routes, frame formats, rotation, leave reasons, network test and
 * quality levels, audio file playback and service areas. Every enum except HRTCVideoFrameFormat
 * carries no data, so each of its constants is known only by its name and its ordinal. The ordinal
 * follows declaration order, so inserting, removing or reordering a constant shifts the ordinals
 * of all constants after it. HRTCVideoFrameFormat alone maps its constants to explicit integers
 * through a constructor and a getter.
 */
package com.huawei.rtc.utils;

/**
 * The holder has no fields or methods of its own; nested enums are implicitly static, so callers
 * write HRTCEnums.HRTCMediaType and so on without any instance.
 */
public class HRTCEnums {

    public enum HRTCMediaType {
        HRTC_MEDIA_TYPE_AUDIO,
        HRTC_MEDIA_TYPE_VIDEO
    }

    /**
     * Ordinals run from 0 for LD to 4 for THD in declaration order, so comparing ordinal() values
     * ranks the tiers as listed; the trailing comma after the last constant is legal Java and
     * changes nothing.
     */
    public enum HRTCStreamType {
        HRTC_STREAM_TYPE_LD,
        HRTC_STREAM_TYPE_SD,
        HRTC_STREAM_TYPE_HD,
        HRTC_STREAM_TYPE_FHD,
        HRTC_STREAM_TYPE_THD,
    }

    public enum HRTCVideoStreamType {
        HRTC_VIDEO_STREAM_TYPE_BIG,
        HRTC_VIDEO_STREAM_TYPE_SMALL
    }

    public enum HRTCVideoDisplayMode {
        HRTC_VIDEO_DISPLAY_MODE_FIT,
        HRTC_VIDEO_DISPLAY_MODE_HIDDEN,
        HRTC_VIDEO_DISPLAY_MODE_FILL,
        HRTC_VIDEO_DISPLAY_MODE_ADAPT
    }

    /**
     * Five connection states with ordinals 0 to 4; the separate HRTCConnChangeReason enum lists
     * reasons, but nothing in these declarations ties a reason to a state.
     */
    public enum HRTCConnStateTypes {
        HRTC_CONN_DISCONNECTED,
        HRTC_CONN_CONNECTING,
        HRTC_CONN_CONNECTED,
        HRTC_CONN_RECONNETING,
        HRTC_CONN_FAILED
    }

    public enum HRTCMediaConnStateTypes {
        HRTC_MEDIA_CONN_CONNECTED,
        HRTC_MEDIA_CONN_FAILED
    }

    public enum HRTCMediaConnChangeReason {
        HRTC_MEDIA_CONN_CHANGED_CONNECTED,
        HRTC_MEDIA_CONN_CHANGED_NAT_FAILED
    }

    /**
     * The largest enum here, with 22 constants and ordinals 0 to 21; appending a new reason at the
     * end keeps every earlier ordinal, while inserting one in the middle shifts all later ones.
     */
    public enum HRTCConnChangeReason {
        HRTC_CONN_CHANGED_CONNECTING,
        HRTC_CONN_CHANGED_JOIN_SUCCESS,
        HRTC_CONN_CHANGED_RECONNECTING,
        HRTC_CONN_CHANGED_RECONNECT_SUCCESS,
        HRTC_CONN_CHANGED_JOIN_FAILED,
        HRTC_CONN_CHANGED_RECONNCET_FAILED,
        HRTC_CONN_CHANGED_INTERRUPTED,
        HRTC_CONN_CHANGED_KEEP_ALIVE_TIMEOUT,
        HRTC_CONN_CHANGED_LEAVE_ROOM,
        HRTC_CONN_CHANGED_JOIN_ROOM_SERVER_ERROR,
        HRTC_CONN_CHANGED_SFU_BREAKDOWN,
        HRTC_CONN_CHANGED_JOIN_ROOM_AUTH_FAILED,       // 验签失败
        HRTC_CONN_CHANGED_JOIN_ROOM_AUTH_RETRY,        // 请求返回需要重试的错误
        HRTC_CONN_CHANGED_JOIN_ROOM_AUTH_CLOCK_SYNC,   // 时钟偏差，同步时钟后重试
        HRTC_CONN_CHANGED_JOIN_ROOM_URL_NOT_RIGHT,     // url解析错误
        HRTC_CONN_CHANGED_JOIN_ROOM_SERVICE_UNREACHABLE, // 服务器不可达
        HRTC_CONN_CHANGED_INTERNAL_ERROR, // 内部错误
        HRTC_CONN_CHANGED_KICKED_OFF, //被踢
        HRTC_CONN_CHANGED_SIGNATURE_EXPIRED,   // 验签过期
        HRTC_CONN_CHANGED_USER_REMOVED,
        HRTC_CONN_CHANGED_ROOM_DISMISSED,
        HRTC_CONN_CHANGED_REGION_NOT_COVERED,
    }

    public enum HRTCAudioRoute {
        HRTC_AUDIO_ROUTE_SPEAKER,
        HRTC_AUDIO_ROUTE_RECEIVER,
        HRTC_AUDIO_ROUTE_HEADSET,
        HRTC_AUDIO_ROUTE_BLUETOOTH
    }

    public enum HRTCSpeakerModel {
        HRTC_SPEAKER_MODE_EARPIECE,
        HRTC_SPEAKER_MODE_SPEAKER
    }

    public enum HRTCOrientationMode {
        HRTC_ORIENTATION_MODE_PORTRAIT,
        HRTC_ORIENTATION_MODE_LANDSCAPE,
        HRTC_ORIENTATION_MODE_SENSOR_LANDSCAPE,
        HRTC_ORIENTATION_MODE_SENSOR
    }

    /**
     * With a single constant, values() always returns an array of length one and ordinal() is
     * always 0.
     */
    public enum HRTCAudioFrameType {
        HRTC_AUDIO_FRAME_TYPE_PCM16
    }

    public enum HRTCVideoFrameFormat {
        /**
         * numVal is independent of the ordinal: YUV420P has ordinal 0 and numVal 0, but RGBA has
         * ordinal 1 and numVal 3, so code that needs the number must call getNumVal() rather than
         * ordinal().
         */
        HRTC_VIDEO_FRAME_FORMAT_YUV420P(0),
        HRTC_VIDEO_FRAME_FORMAT_RGBA(3);

        /**
         * Enum constructors are implicitly private; each constant passes its number here once,
         * when the enum class is initialized.
         */
        HRTCVideoFrameFormat(int numVal) {
            this.numVal = numVal;
        }

        /**
         * Returns the number fixed at construction; the numbers 1 and 2 belong to no constant, so
         * mapping a number back to a constant needs a loop over values() comparing getNumVal(),
         * plus a case for no match.
         */
        public int getNumVal() {
            return numVal;
        }

        /**
         * Assigned only in the constructor and private, so each constant's number stays fixed for
         * its lifetime.
         */
        private int numVal;
    }

    public enum HRTCVideoImageBufferType {
        HRTC_VIDEO_IMAGE_BUFFER_BYTE_ARRAY,
        HRTC_VIDEO_IMAGE_BUFFER_TEXTURE,
    }


    /**
     * The ordinal is 0 to 3, not the angle, so HRTC_ROTATION_TYPE_270 has ordinal 3; an angle
     * taken from the ordinal has to be multiplied out, for example 3 times 90 gives 270.
     */
    public enum HRTCRotationType {
        HRTC_ROTATION_TYPE_0,
        HRTC_ROTATION_TYPE_90,
        HRTC_ROTATION_TYPE_180,
        HRTC_ROTATION_TYPE_270
    }

    /**
     * Twelve reasons with ordinals 0 to 11; several mirror constants of HRTCConnChangeReason by
     * name, but the two enums have different ordinals and no declared link between them.
     */
    public enum HRTCLeaveReason {
        HRTC_LEAVE_REASON_USER_LEAVE_ROOM,
        HRTC_LEAVE_REASON_SERVER_ERROR,
        HRTC_LEAVE_REASON_BREAKDOWN,
        HRTC_LEAVE_REASON_SERVICE_UNREACHABLE,
        HRTC_LEAVE_REASON_INTERNAL_ERROR,
        HRTC_LEAVE_REASON_KICKED_OFF,
        HRTC_LEAVE_REASON_SIGNATURE_EXPIRED,
        HRTC_LEAVE_REASON_RECONNECT_FAILED,
        HRTC_LEAVE_REASON_NETWOKT_TEST,//网络测速
        HRTC_LEAVE_REASON_USER_REMOVED,
        HRTC_LEAVE_REASON_ROOM_DISMISSED,
        HRTC_LEAVE_REASON_REGION_NOT_COVERED,
    }

    /**
     * Two states at ordinals 0 and 1; the matching reasons are kept in the separate
     * HRTCRemoteAudioStreamStateReason enum.
     */
    public enum HRTCRemoteAudioStreamState {
        HRTC_REMOTE_AUDIO_STATE_STOPPED, // 不再接收远端用户的音频流
        HRTC_REMOTE_AUDIO_STATE_STARTING// 接收音频流
    }

    public enum HRTCRemoteAudioStreamStateReason {
        HRTC_REMOTE_AUDIO_REASON_REMOTE_OFFLINE, // 远端用户离开房间
        HRTC_REMOTE_AUDIO_REASON_REMOTE_MUTED, // 远端音频停止发送，用户主动mute
        HRTC_REMOTE_AUDIO_REASON_REMOTE_UNMUTED // 远端音频发送，用户主动unmute
    }

    public enum HRTCRemoteVideoStreamState {
        HRTC_REMOTE_VIDEO_STATE_STOPPED, // 不再接收远端用户的视频流
        HRTC_REMOTE_VIDEO_STATE_STARTING// 接收视频流
    }

    /**
     * Five reasons, ordinals 0 to 4; the last two concern the local side, while the remote audio
     * reason enum has only the first three kinds.
     */
    public enum HRTCRemoteVideoStreamStateReason {
        HRTC_REMOTE_VIDEO_REASON_REMOTE_OFFLINE, // 远端用户离开房间
        HRTC_REMOTE_VIDEO_REASON_REMOTE_MUTED, // 远端用户停止发送视频流，用户主动mute
        HRTC_REMOTE_VIDEO_REASON_REMOTE_UNMUTED, // 远端用户发送视频流，用户主动unmute
        HRTC_REMOTE_VIDEO_REASON_LOCAL_MUTED, // 本端用户停止发送视频流，用户主动mute
        HRTC_REMOTE_VIDEO_REASON_LOCAL_UNMUTED // 本端用户发送视频流，用户主动unmute
    }

    public enum HRTCLocalAudioStreamState {
        HRTC_LOCAL_AUDIO_STATE_STOPPED,
        HRTC_LOCAL_AUDIO_STATE_RECORDING,
        HRTC_LOCAL_AUDIO_STATE_FAILED
    }

    /**
     * Twelve reasons with ordinals 0 to 11, the constant named OK at ordinal 0.
     */
    public enum HRTCLocalAudioStreamStateReason {
        HRTC_LOCAL_AUDIO_REASON_ERROR_OK,
        HRTC_LOCAL_AUDIO_REASON_ERROR_FAILURE,
        HRTC_LOCAL_AUDIO_REASON_ERROR_RECORD_FAILURE,
        HRTC_LOCAL_AUDIO_REASON_ERROR_STOP_FAILURE,
        HRTC_LOCAL_AUDIO_REASON_ERROR_ACCESS_DENIED,
        HRTC_LOCAL_AUDIO_REASON_ERROR_ON_EXCLUSIVE_MODE,
        HRTC_LOCAL_AUDIO_REASON_ERROR_ENDPOINT_CREATE_FAILED,
        HRTC_LOCAL_AUDIO_REASON_ERROR_MMSYSERR_INVALPARAM,
        HRTC_LOCAL_AUDIO_REASON_ERROR_MMSYSERR_NODRIVER,
        HRTC_LOCAL_AUDIO_REASON_ERROR_AUDIO_SERVER_NOT_RUNNING,
        HRTC_LOCAL_AUDIO_REASON_ERROR_NO_DEVICE,
        HRTC_LOCAL_AUDIO_REASON_ERROR_RESTART_FAILED
    }

    public enum HRTCLocalVideoStreamState {
        HRTC_LOCAL_VIDEO_STATE_STOPPED,
        HRTC_LOCAL_VIDEO_STATE_CAPTURING,
        HRTC_LOCAL_VIDEO_STATE_FAILED
    }

    /**
     * Ten reasons with ordinals 0 to 9, the constant named OK at ordinal 0 as in the audio reason
     * enum.
     */
    public enum HRTCLocalVideoStreamStateReason {
        HRTC_LOCAL_VIDEO_REASON_ERROR_OK,
        HRTC_LOCAL_VIDEO_REASON_ERROR_FAILURE,
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_FAILURE,
        HRTC_LOCAL_VIDEO_REASON_ERROR_STOP_FAILURE,
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_DEVICE_NO_PERMISSION,
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_DEVICE_BUSY,
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_APP_IN_BACKGROUND,
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_OPEN_CAMERA_FAILED,
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_MULTIPLE_FOREGROUND_APP,
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_DEVICE_DISCONNECTED
    }

    public enum  HRTCCameraDirection {
        HRTC_CAMERA_REAR,
        HRTC_CAMERA_FRONT
    }

    public enum HRTCVideoMirrorType {
        HRTC_VIDEO_MIRROR_TYPE_AUTO,
        HRTC_VIDEO_MIRROR_TYPE_ENABLE,
        HRTC_VIDEO_MIRROR_TYPE_DISABLE
    }

    public enum HRTCNetworkTestState {
        HRTC_NETWORK_TEST_OK,
        HRTC_NETWORK_TEST_FAIL
    }

    /**
     * Six levels with UNKNOWN at ordinal 0, so per the constant comments ordinals 1 to 5 run from
     * the best level to the worst; UNKNOWN sits outside that scale and must not be read as the
     * best.
     */
    public enum HRTCNetworkQualityLevel {
        HRTC_NETWORK_QUALITY_UNKNOWN, //未知
        HRTC_NETWORK_QUALITY_EXCELLENT,//极好
        HRTC_NETWORK_QUALITY_GOOD,//好
        HRTC_NETWORK_QUALITY_POOR,//一般
        HRTC_NETWORK_QUALITY_BAD,//差
        HRTC_NETWORK_QUALITY_VBAD,//极差
    }

    public enum HRTCVideoEncodeResolutionMode {
        HRTC_VIDEO_ENCODE_RESOLUTION_MODE_NONE,
        HRTC_VIDEO_ENCODE_RESOLUTION_MODE_CONST_RATIO
    }

    /**
     * These constants use an RTC_ prefix instead of HRTC_, so valueOf lookups must use these exact
     * spellings; the semicolon after the last constant is optional because no members follow.
     */
    public enum HRTCRemoteAudioMode {
        RTC_REMOTE_AUDIO_TOPN_OF_ALL,        //拉取音量最大的诺干路音频
        RTC_REMOTE_AUDIO_SUBSCRIBED,         //拉取订阅的音频
        RTC_REMOTE_AUDIO_TOP_THREE;          //拉取所有参会人员中前三路音量

    }

    /**
     * Ten states with ordinals 0 to 9; HRTC_AUDIO_FILE_STATE_UNKNOWN is last at ordinal 9, unlike
     * HRTC_NETWORK_QUALITY_UNKNOWN, which holds ordinal 0.
     */
    public enum HRTCAudioFileState {
        HRTC_AUDIO_FILE_OPEN_COMPLETED,                                 // 表示开始播放。
        HRTC_AUDIO_FILE_OPENING,                                        // 保留字段
        HRTC_AUDIO_FILE_IDLE,                                           // 保留字段
        HRTC_AUDIO_FILE_PLAYING,                                        // 保留字段
        HRTC_AUDIO_FILE_PLAY_COMPLETED,                                 // 表示播放完毕。
        HRTC_AUDIO_FILE_PAUSED,                                         // 保留字段
        HRTC_AUDIO_FILE_STOPPED,                                        // 保留字段
        HRTC_AUDIO_FILE_FAILED,                                         // 表示播放失败。
        HRTC_AUDIO_FILE_POSITION_UPDATE,
        HRTC_AUDIO_FILE_STATE_UNKNOWN;
    }

    /**
     * Fourteen reasons with ordinals 0 to 13, with REASON_NONE for success at 0 and REASON_UNKNOWN
     * last at 13.
     */
    public enum HRTCAudioFileReason {
        HRTC_AUDIO_FILE_REASON_NONE,                                    // 播放成功。回调reason赋值为该值。
        HRTC_AUDIO_FILE_REASON_URL_NOT_FOUND,                           // 文件路径不存在。回调reason赋值为该值。
        HRTC_AUDIO_FILE_REASON_CODEC_NOT_SUPPORTED,                     // 文件编码不支持。回调reason赋值为该值。
        HRTC_AUDIO_FILE_REASON_INVALID_ARGUMENTS,                       // 无效参数。回调reason赋值为该值。
        HRTC_AUDIO_FILE_REASON_SRC_BUFFER_UNDERFLOW,                    // 保留字段
        HRTC_AUDIO_FILE_REASON_INTERNAL,                                // 保留字段
        HRTC_AUDIO_FILE_REASON_INVALID_STATE,                           // 保留字段
        HRTC_AUDIO_FILE_REASON_NO_RESOURCE,                             // 保留字段
        HRTC_AUDIO_FILE_REASON_OBJ_NOT_INITIALIZED,                     // 保留字段
        HRTC_AUDIO_FILE_REASON_INVALID_CONNECTION_STATE,                // 保留字段
        HRTC_AUDIO_FILE_REASON_UNKNOWN_STREAM_TYPE,                     // 保留字段
        HRTC_AUDIO_FILE_REASON_VIDEO_RENDER_FAILED,                     // 保留字段
        HRTC_AUDIO_FILE_REASON_INVALID_MEDIA_SOURCE,                    // 保留字段
        HRTC_AUDIO_FILE_REASON_UNKNOWN;                                 // 保留字段

    }

    /**
     * Eight area codes with ordinals 0 to 7, HRTC_AREA_CODE_GLOB first at ordinal 0.
     */
    public enum HRTCAreaCode {
        HRTC_AREA_CODE_GLOB,
        HRTC_AREA_CODE_CN,
        HRTC_AREA_CODE_NA,
        HRTC_AREA_CODE_SA,
        HRTC_AREA_CODE_EU,
        HRTC_AREA_CODE_SEA,
        HRTC_AREA_CODE_AF,
        HRTC_AREA_CODE_AS
    }
}
