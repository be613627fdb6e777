/*
 * Parcelable snapshot of one device report: ids, times, position and speed as integers, eight
 * status bytes, station and area details, the X_Speed and oilMass values, and raw state bytes. It
 * also carries eleven public alarm flags and an acc value. Instances come from one of the two
 * field-by-field constructors or from a Parcel through CREATOR. writeToParcel and the Parcel
 * constructor must list fields in the same order and types. The public flags feed getIsAlarm, and
 * getCardState clears them on a given instance.
 */
package com.mw.jsonEntity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Date;

public class GPSData implements Parcelable {


	/**
	 * Starts at 1, unlike the 0 default in CarInfoAndSelect, and is the only public field carried
	 * through a Parcel.
	 */
	public int mAcc = 1;//acc的开关
	public boolean  mIsJJ   = false;//急加速
	public boolean  mIsCS   = false;//急减速
	public boolean  mIsPL   = false;//碰撞
	public boolean  mIsWX   = false;//危险驾驶
	public boolean  mIsInOutLX = false;//越出路线
	public boolean  mIsIN      = false;//进围栏
	public boolean  mIsOUT     = false;//出围栏
	public boolean  mIsTimeBZ  = false;//超时报警
	public boolean  mIsLXPL    = false;//连续碰撞报警
	public boolean  mIsCSTC    = false;//超速停车报警
	public boolean  mIsZDZDYDX = false;//按客户预设的中断电源报警

	/**
	 * Never set by the constructors or the Parcel code, so it stays null unless a caller assigns
	 * it.
	 */
	public Date GpsTime_D;


	/**
	 * 车辆id
	 */
	private int carID;
	/**
	 * 设备id long型
	 */
	private long devid;
	/**
	 * 设备id String型
	 */
	private String devIdStr;
	/**
	 * 服务器时间
	 */
	private String sTime;
	/**
	 * 定位类型 0GSM 1GPS 2AGPS3未知
	 */
	private byte gpsType;
	/**
	 * 定位 0非定位 0x01定位
	 */
	private byte IsLocat;
	/**
	 * 纬度
	 */
	private int Latitude;
	/**
	 * 经度
	 */
	private int Longitude;
	/**
	 * 高度
	 */
	private int High;
	/**
	 * 速度
	 */
	private int Speed;
	/**
	 * 方向
	 */
	private int Orientation;
	/**
	 * 状态标志1
	 */
	private byte S1;
	/**
	 * 状态标志2
	 */
	private byte S2;
	/**
	 * 状态标志3
	 */
	private byte S3;
	/**
	 * 状态标志4 byte (gps报警，是否无服务 重启 改参数时候驾驶员是否变更 条码，是否为中心通话点，是否监听 是否为故障 休眠)
	 */
	private byte S4;
	/**
	 * 状态标志5
	 */
	private byte S5;
	/**
	 * 状态标志6
	 */
	private byte S6;
	/**
	 * 状态标志7
	 */
	private byte S7;
	/**
	 * 状态标志8
	 */
	private byte S8;
	/**
	 * 定位历史数据的GPS时间
	 */
	private String GpsTime;

	/**
	 * 是否是补传包 1 是
	 */
	private byte IsReplace;
	/**
	 * 0 实时车辆_最新位置
	 */
	private byte CarType;
	/**
	 * 1 在站内 0 不在站内
	 */
	private byte IsStation;

	/**
	 * <--当IsStation=1时编号才有效， 否则给出-1-->
	 */
	private int Station_Id;
	/**
	 * 在含该区域报警的设备上传数据时用到 0：非区域报警 1 区域或线路报警 其他值未定义
	 */
	private int Area_ID;


	/**
	 * 若为区域报警时 0：进入区域报警 1：出区域报警 2：抵离区域报警
	 */
	private byte areaType;
	/**
	 * 区域ID 这个ID 是唯一的，线路id为负值 ，区域id为正，按数据库记录里面来
	 */
	private int areaID;

	/**
	 * 若为线路报警时 0：路段行驶时间不足/不足 1：路线偏离报警 2：路段行驶时间过长/过长 3：进入路线 4：离开路线
	 */
	private byte areaDirection;
	/**
	 * <!--报警类型 二进制数   XX XX XX XX    二维码,雨刮，左转向灯，右转向灯  远光，喇叭，远光，制动    近光，双闪灯，左转，右转  制动， 胎压，吸烟预警”-->
	 */
	private int X_Speed;
	/**
	 * <!--故障状态 通过状态值得到获取 -->
	 */
	private int oilMass;

	/**
	 * Latitude and Longitude print as doubles divided by one million, so 31230400 shows as
	 * 31.2304. Speed uses integer division by 10000, so 123456 shows as 12.
	 */
	@Override
	public String toString() {
		return "GPSData{" + "carID=" + carID + ", devid=" + devid + ", devIdStr='"
				+ devIdStr + '\'' + ", sTime='" + sTime + '\'' + ", gpsType=" + gpsType
				+ ", IsLocat=" + IsLocat + ", Latitude=" + Latitude / 1E06
				+ ", Longitude=" + Longitude / 1E06 + ", High=" + High
				+ ", Speed=" + Speed / 10000 + ", Orientation=" + Orientation
				+ ", GpsTime='" + GpsTime + '\'' + ", GpsTime_D=" + GpsTime_D
				+ ", IsReplace=" + IsReplace + ", CarType=" + CarType + ", IsStation=" + IsStation
				+ ", Station_Id=" + Station_Id + ", Area_ID=" + Area_ID + ", areaType="
				+ areaType + ", areaID=" + areaID + ", areaDirection=" + areaDirection
				+ ", X_Speed=" + X_Speed + ", oilMass=" + oilMass + ", oriStates="
				+ Arrays.toString(oriStates) + ", sumDis=" + Arrays.toString(sumDis)
				+ ", mAcc=" + mAcc + ", mIsJJ=" + mIsJJ + ", mIsCS=" + mIsCS + ", mIsPL="
				+ mIsPL + ", mIsWX=" + mIsWX + ", mIsInOutLX=" + mIsInOutLX + ", mIsIN="
				+ mIsIN + ", mIsOUT=" + mIsOUT + ", mIsTimeBZ=" + mIsTimeBZ + ", mIsLXPL="
				+ mIsLXPL + ", mIsCSTC=" + mIsCSTC + ", mIsZDZDYDX=" + mIsZDZDYDX + '}';
	}

	/**
	 * Both arrays are stored by reference, and sumDis is only filled when read from a Parcel.
	 */
	private byte[] oriStates;
	private byte[] sumDis;

	/**
	 * Sets every field it takes and leaves devIdStr, IsLocat, areaType, areaID, areaDirection and
	 * sumDis at their defaults. The oristates array is kept by reference.
	 */
	public GPSData(int carid, long DevId, byte gpsType, String STime,
	               int Latitude, int Longitude, int high, int speed,
	               int Orientation, byte s1, byte s2, byte s3, byte s4, byte s5,
	               byte s6, byte s7, byte s8, String GpsTime, byte CarType,
	               byte IsReplace, byte IsStation, int Station_Id, int Area_ID,
	               int X_Speed, int oilMass, byte[] oristates) {
		carID = carid;
		devid = DevId;
		sTime = STime;
		this.gpsType = gpsType;
		this.Latitude = Latitude;
		this.Longitude = Longitude;
		High = high;
		Speed = speed;
		this.Orientation = Orientation;
		S1 = s1;
		S2 = s2;
		S3 = s3;
		S4 = s4;
		S5 = s5;
		S6 = s6;
		S7 = s7;
		S8 = s8;
		this.GpsTime = GpsTime;
		this.IsReplace = IsReplace;
		this.CarType = CarType;
		this.IsStation = IsStation;
		this.Station_Id = Station_Id;
		this.Area_ID = Area_ID;
		this.X_Speed = X_Speed;
		this.oilMass = oilMass;
		oriStates = oristates;
	}

	/**
	 * 定位
	 *
	 * @param carid
	 * @param DevId
	 * @param gpsType
	 * @param STime
	 * @param Latitude
	 * @param Longitude
	 * @param high
	 * @param speed
	 * @param Orientation
	 * @param s1
	 * @param s2
	 * @param s3
	 * @param s4
	 * @param s5
	 * @param s6
	 * @param s7
	 * @param s8
	 * @param GpsTime
	 * @param CarType
	 * @param IsReplace
	 * @param IsStation
	 * @param Station_Id
	 * @param Area_ID
	 * @param IsLocat    是否是定位包
	 * @param X_Speed
	 * @param oilMass
	 * @param oristates
	 */
	public GPSData(int carid, long DevId, byte gpsType, String STime,
	               int Latitude, int Longitude, int high, int speed,
	               int Orientation, byte s1, byte s2, byte s3, byte s4, byte s5,
	               byte s6, byte s7, byte s8, String GpsTime, byte CarType,
	               byte IsReplace, byte IsStation, int Station_Id, int Area_ID,
	               int IsLocat, int X_Speed, int oilMass, byte[] oristates,
	               byte[] temperaturestates) {
		// Delegates the shared fields to the shorter constructor, then sets IsLocat, the one extra
		// field this form fills.
		this(carid, DevId, gpsType, STime, Latitude, Longitude, high, speed,
				Orientation, s1, s2, s3, s4, s5, s6, s7, s8, GpsTime, CarType,
				IsReplace, IsStation, Station_Id, Area_ID, X_Speed, oilMass,
				oristates);
		// The cast keeps only the low eight bits, so 1 stays 1 and 257 also becomes 1.
		this.IsLocat = (byte) IsLocat;
	}

	public int getLatitude() {
		return Latitude;
	}

	public void setLatitude(int latitude) {
		Latitude = latitude;
	}

	public int getLongitude() {
		return Longitude;
	}

	public void setLongitude(int longitude) {
		Longitude = longitude;
	}

	public int getSpeed() {
		return Speed;
	}

	public void setSpeed(int speed) {
		Speed = speed;
	}

	public int getX_Speed() {
		return X_Speed;
	}

	public void setX_Speed(int speed) {
		X_Speed = speed;
	}

	/**
	 * 方向值除以100后返回
	 */
	public int getOrientation() {
		// Integer division truncates, so a stored 27050 returns 270 and 99 returns 0;
		// setOrientation stores the raw value.
		return Orientation / 100;
	}

	public void setOrientation(int orientation) {
		Orientation = orientation;
	}

	public String getGpsTime() {
		return GpsTime;
	}

	public void setGpsTime(String gpsTime) {
		GpsTime = gpsTime;
	}

	/**
	 * Returns the internal array itself, so changes made by the caller show up in this object.
	 */
	public byte[] getOriStates() {
		return oriStates;
	}

	public byte getGpsType() {
		return gpsType;
	}

	public void setGpsType(byte gpsType) {
		this.gpsType = gpsType;
	}

	public String getDevIdStr() {
		return devIdStr;
	}

	public void setDevIdStr(String devIdStr) {
		this.devIdStr = devIdStr;
	}

	/**
	 * S4 is the only status byte with accessors; S1 to S3 and S5 to S8 are reachable only through
	 * the constructors and Parcel.
	 */
	public byte getS4() {
		return S4;
	}

	public void setS4(byte s4) {
		S4 = s4;
	}

	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Each value is written in a fixed order that the Parcel constructor reads back one for one.
	 * Adding, removing or reordering a field on one side only would shift every later read. The
	 * public alarm flags and GpsTime_D are not written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(carID);
		dest.writeLong(devid);
		dest.writeString(devIdStr);
		dest.writeString(sTime);
		dest.writeByte(gpsType);
		dest.writeByte(IsLocat);
		dest.writeInt(Latitude);
		dest.writeInt(Longitude);
		dest.writeInt(High);
		dest.writeInt(Speed);
		dest.writeInt(Orientation);
		dest.writeByte(S1);
		dest.writeByte(S2);
		dest.writeByte(S3);
		dest.writeByte(S4);
		dest.writeByte(S5);
		dest.writeByte(S6);
		dest.writeByte(S7);
		dest.writeByte(S8);
		dest.writeString(GpsTime);
		dest.writeByte(IsReplace);
		dest.writeByte(CarType);
		dest.writeByte(IsStation);
		dest.writeInt(Station_Id);
		dest.writeInt(Area_ID);
		dest.writeByte(areaType);
		dest.writeInt(areaID);
		dest.writeByte(areaDirection);
		dest.writeInt(X_Speed);
		dest.writeInt(oilMass);
		// A null array round-trips as null through writeByteArray and createByteArray.
		dest.writeByteArray(oriStates);
		dest.writeByteArray(sumDis);
		dest.writeInt(mAcc);//acc开关
	}

	/**
	 * Required by Parcelable so Android can rebuild instances; it delegates to the protected
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<GPSData> CREATOR = new Parcelable.Creator<GPSData>() {
		public GPSData createFromParcel(Parcel in) {
			return new GPSData(in);
		}

		public GPSData[] newArray(int size) {
			return new GPSData[size];
		}
	};

	/**
	 * Mirrors writeToParcel. A copy read here has all alarm flags false and GpsTime_D null,
	 * whatever the source held.
	 */
	protected GPSData(Parcel in) {
		carID = in.readInt();
		devid = in.readLong();
		devIdStr = in.readString();
		sTime = in.readString();
		gpsType = in.readByte();
		IsLocat = in.readByte();
		Latitude = in.readInt();
		Longitude = in.readInt();
		High = in.readInt();
		Speed = in.readInt();
		Orientation = in.readInt();
		S1 = in.readByte();
		S2 = in.readByte();
		S3 = in.readByte();
		S4 = in.readByte();
		S5 = in.readByte();
		S6 = in.readByte();
		S7 = in.readByte();
		S8 = in.readByte();
		GpsTime = in.readString();
		IsReplace = in.readByte();
		CarType = in.readByte();
		IsStation = in.readByte();
		Station_Id = in.readInt();
		Area_ID = in.readInt();
		areaType = in.readByte();
		areaID = in.readInt();
		areaDirection = in.readByte();
		X_Speed = in.readInt();
		oilMass = in.readInt();
		oriStates = in.createByteArray();
		sumDis = in.createByteArray();
		mAcc = in.readInt();//acc开关
	}

	/**
	 * True when any of the eleven flags is set; mAcc and the status bytes play no part.
	 */
	public boolean getIsAlarm() {
		return mIsJJ || mIsCS || mIsPL || mIsWX || mIsIN || mIsOUT || mIsInOutLX
				|| mIsTimeBZ || mIsLXPL || mIsCSTC || mIsZDZDYDX;
	}

	/**
	 * Clears all eleven flags on the given object, not on this one, and returns that same object.
	 * A null gd throws.
	 */
	public GPSData getCardState(GPSData gd) {
		gd.mIsJJ = false;
		gd.mIsCS = false;
		gd.mIsPL = false;
		gd.mIsWX = false;
		gd.mIsIN = false;
		gd.mIsOUT = false;
		gd.mIsInOutLX = false;
		gd.mIsTimeBZ = false;
		gd.mIsLXPL = false;
		gd.mIsCSTC = false;
		gd.mIsZDZDYDX = false;
		return gd;
	}
}
