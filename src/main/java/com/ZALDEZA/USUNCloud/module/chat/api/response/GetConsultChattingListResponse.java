/*
 * Models one page of a consultation chat: the messages under ConsultChattingData, the order state
 * under ConsultOrder and the doctor's paid-consult settings under ConsultDoctor. Each block is a
 * static nested class with plain fields and accessors, so the outer object only links three
 * separately built parts. Any of them is null until set. Messages sit two levels down, in
 * ConsultChattingData.DataList, one DataListBean each. No method derives or checks a value; the
 * two toString methods are the only code beyond field access.
 */
package com.ZALDEZA.USUNCloud.module.chat.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.util.List;

/*
{
  "ConsultChattingData": {
    "MaxCreateTimestamp": 1553953035000,
	"TotalAmount":20,
    "DataList" :[
      {
        "SenderHeadImageUrl":"http://media.example/photo.jpg",
        "Id" : "1",
        "SenderId": "8c93e3ee20a649df84e2cd2d23f447a2",
        "ReceiverId": "23b01b7d20da4496912e0cee60f6689e",
        "IsRead" : true,
        "MsgType" : 2,
        "MsgBody" : "body",
        "MediaDurationSeconds":"",
        "MediaPreviewUrl" : "http://media.example/photo.jpg",
        'MediaUrl" : "http://media.example/photo.jpg",
        "CreateTimestamp": 1553953035000,
        "CreateTimeStr" : "2019-03-30 14:36:03"
      },
      {
        "SenderHeadImageUrl":"http://media.example/photo.jpg",
        "Id" : "2",
        "SenderId": "8c93e3ee20a649df84e2cd2d23f447a2",
        "ReceiverId": "23b01b7d20da4496912e0cee60f6689e",
        "IsRead" : true,
        "MsgType" : 2,
        "MsgBody" : "body",
        "MediaDurationSeconds":"",
        "MediaPreviewUrl" : "http://media.example/photo.jpg",
        'MediaUrl" : "http://media.example/photo.jpg",
        "CreateTimestamp": 1553953035000,
        "CreateTimeStr" : "2019-03-30 14:36:03"
      },
      ...
    ]
  },
  "ConsultOrder": {
    "IsFree": true,
    "OrderStatus": "consulting", // expired / expiredlast,能评价，不能追问
    "LeftoverConsultTimes": 3, // 追问剩余次数
    "ExpireTimeStr": "2019-03-31 14:36:03",
    "ExpireTimestamp": 1553953003000, // 应该是36:03秒的
    "OrderStatusName": "会话中"
  },
  "ConsultDoctor": { // 后端操作，
    "DoctorId": "abcdefg",
    "IsEnableChargeConsult": "false",
    "DisabledChargeConsultReason": "xxx",
    "ChargePrice": 10.00
  }
}
*/

public class GetConsultChattingListResponse implements NonProguard{
	/**
	 * ConsultChattingData : {"MaxCreateTimestamp":1553953035000,"DataList":[{"Id":"1","SenderId":"8c93e3ee20a649df84e2cd2d23f447a2","ReceiverId":"23b01b7d20da4496912e0cee60f6689e","IsRead":true,"MsgType":2,"MsgBody":"body","MediaDurationSeconds":"","MediaPreviewUrl":"http://media.example/photo.jpg","MediaUrl":"http://media.example/photo.jpg","CreateTimestamp":1553953035000,"CreateTimeStr":"2019-03-30 14:36:03"},{"Id":"2","SenderId":"8c93e3ee20a649df84e2cd2d23f447a2","ReceiverId":"23b01b7d20da4496912e0cee60f6689e","IsRead":true,"MsgType":2,"MsgBody":"body","MediaDurationSeconds":"","MediaPreviewUrl":"http://media.example/photo.jpg","MediaUrl":"http://media.example/photo.jpg","CreateTimestamp":1553953035000,"CreateTimeStr":"2019-03-30 14:36:03"}]}
	 * ConsultOrder : {"IsFree":true,"OrderStatus":"consulting","LeftoverConsultTimes":3,"ExpireTimeStr":"2019-03-31 14:36:03","ExpireTimestamp":1553953003000}
	 */

	private ConsultChattingDataBean ConsultChattingData;
	/**
	 * Null when the payload had no such block or it was never set, so check it before reaching
	 * into its fields.
	 */
	private ConsultOrderBean ConsultOrder;
	/**
	 * Sits beside the two blocks listed in the class comment above and matches the ConsultDoctor
	 * key of the sample JSON.
	 */
	private ConsultDoctorBean ConsultDoctor;

	/**
	 * Concatenates the three nested beans, so the output includes ConsultOrderBean's own toString.
	 * The other two beans do not override toString and print Object's default class name and hash
	 * code.
	 */
	@Override
	public String toString() {
		return "GetConsultChattingListResponse{" +
				"ConsultChattingData=" + ConsultChattingData +
				", ConsultOrder=" + ConsultOrder +
				", ConsultDoctor=" + ConsultDoctor +
				'}';
	}

	public ConsultChattingDataBean getConsultChattingData() {
		return ConsultChattingData;
	}

	public void setConsultChattingData(ConsultChattingDataBean ConsultChattingData) {
		this.ConsultChattingData = ConsultChattingData;
	}

	public ConsultOrderBean getConsultOrder() {
		return ConsultOrder;
	}

	public void setConsultOrder(ConsultOrderBean ConsultOrder) {
		this.ConsultOrder = ConsultOrder;
	}

	public ConsultDoctorBean getConsultDoctor() {
		return ConsultDoctor;
	}

	public void setConsultDoctor(ConsultDoctorBean consultDoctor) {
		ConsultDoctor = consultDoctor;
	}

	/**
	 * The doctor's settings for paid consultations, reached through getConsultDoctor.
	 */
	public static class ConsultDoctorBean implements NonProguard{
		/**
		 * DoctorId : abcdefg
		 * IsEnableChargeConsult : false
		 * DisabledChargeConsultReason : xxx
		 * ChargePrice : 10
		 */

		private String DoctorId;
		/**
		 * A primitive, so it reads false when the value is absent.
		 */
		private boolean IsEnableChargeConsult;
		private String DisabledChargeConsultReason;
		/**
		 * Kept as text, so the price is neither parsed nor rounded here. The sample shows 10.00,
		 * and any arithmetic needs a parse by the caller.
		 */
		private String ChargePrice;

		public String getDoctorId() {
			return DoctorId;
		}

		public void setDoctorId(String DoctorId) {
			this.DoctorId = DoctorId;
		}

		public boolean isIsEnableChargeConsult() {
			return IsEnableChargeConsult;
		}

		public void setIsEnableChargeConsult(boolean IsEnableChargeConsult) {
			this.IsEnableChargeConsult = IsEnableChargeConsult;
		}

		public String getDisabledChargeConsultReason() {
			return DisabledChargeConsultReason;
		}

		public void setDisabledChargeConsultReason(String DisabledChargeConsultReason) {
			this.DisabledChargeConsultReason = DisabledChargeConsultReason;
		}

		public String getChargePrice() {
			return ChargePrice;
		}

		public void setChargePrice(String ChargePrice) {
			this.ChargePrice = ChargePrice;
		}
	}

	/**
	 * Container for the message list and two figures that come with it.
	 */
	public static class ConsultChattingDataBean implements NonProguard{
		/**
		 * MaxCreateTimestamp : 1553953035000
		 * DataList : [{"Id":"1","SenderId":"8c93e3ee20a649df84e2cd2d23f447a2","ReceiverId":"23b01b7d20da4496912e0cee60f6689e","IsRead":true,"MsgType":2,"MsgBody":"body","MediaDurationSeconds":"","MediaPreviewUrl":"http://media.example/photo.jpg","MediaUrl":"http://media.example/photo.jpg","CreateTimestamp":1553953035000,"CreateTimeStr":"2019-03-30 14:36:03"},{"Id":"2","SenderId":"8c93e3ee20a649df84e2cd2d23f447a2","ReceiverId":"23b01b7d20da4496912e0cee60f6689e","IsRead":true,"MsgType":2,"MsgBody":"body","MediaDurationSeconds":"","MediaPreviewUrl":"http://media.example/photo.jpg","MediaUrl":"http://media.example/photo.jpg","CreateTimestamp":1553953035000,"CreateTimeStr":"2019-03-30 14:36:03"}]
		 */

		private long MaxCreateTimestamp;
		/**
		 * Reported with the list, not derived from it, so it can differ from DataList.size(). The
		 * sample gives 20 while listing only two entries.
		 */
		private int TotalAmount;
		/**
		 * Null, not empty, when never set, so iterate only after a null check.
		 */
		private List<DataListBean> DataList;

		public int getTotalAmount() {
			return TotalAmount;
		}

		public void setTotalAmount(int totalAmount) {
			TotalAmount = totalAmount;
		}

		/**
		 * A long because the sample value 1553953035000 is far above the int limit of 2147483647.
		 * The same applies to CreateTimestamp and ExpireTimestamp.
		 */
		public long getMaxCreateTimestamp() {
			return MaxCreateTimestamp;
		}

		public void setMaxCreateTimestamp(long MaxCreateTimestamp) {
			this.MaxCreateTimestamp = MaxCreateTimestamp;
		}

		public List<DataListBean> getDataList() {
			return DataList;
		}

		public void setDataList(List<DataListBean> DataList) {
			this.DataList = DataList;
		}

		/**
		 * One chat message: the two ids for sender and receiver, read state, type, body text and
		 * media links.
		 */
		public static class DataListBean implements NonProguard{
			/**
			 * Id : 1
			 * SenderId : 8c93e3ee20a649df84e2cd2d23f447a2
			 * ReceiverId : 23b01b7d20da4496912e0cee60f6689e
			 * IsRead : true
			 * MsgType : 2
			 * MsgBody : body
			 * MediaDurationSeconds :
			 * MediaPreviewUrl : http://media.example/photo.jpg
			 * MediaUrl : http://media.example/photo.jpg
			 * CreateTimestamp : 1553953035000
			 * CreateTimeStr : 2019-03-30 14:36:03
			 */
			private String SenderHeadImageUrl;
			/**
			 * Kept as a String, so ids compare as text. For example, "10" sorts before "2".
			 */
			private String Id;
			private String SenderId;
			private String ReceiverId;
			private boolean IsRead;
			/**
			 * A numeric kind, 2 in the sample. Its meanings are not defined in this class, and it
			 * is 0 when absent.
			 */
			private int MsgType;
			private String MsgBody;
			/**
			 * Text rather than a number, and the sample gives an empty string, so parse it only
			 * after checking for empty.
			 */
			private String MediaDurationSeconds;
			private String MediaPreviewUrl;
			private String MediaUrl;
			private long CreateTimestamp;
			private String CreateTimeStr;
			/**
			 * Not a key in the sample payload, so it stays false unless setIsSelf is called.
			 */
			private boolean IsSelf;

			/**
			 * The accessor pair is named HeadImageUrl while the field is SenderHeadImageUrl. Under
			 * JavaBeans naming the property is therefore headImageUrl, not senderHeadImageUrl.
			 */
			public String getHeadImageUrl() {
				return SenderHeadImageUrl;
			}

			public void setHeadImageUrl(String headImageUrl) {
				SenderHeadImageUrl = headImageUrl;
			}

			public String getId() {
				return Id;
			}

			public void setId(String Id) {
				this.Id = Id;
			}

			public String getSenderId() {
				return SenderId;
			}

			public void setSenderId(String SenderId) {
				this.SenderId = SenderId;
			}

			public String getReceiverId() {
				return ReceiverId;
			}

			public void setReceiverId(String ReceiverId) {
				this.ReceiverId = ReceiverId;
			}

			public boolean isIsRead() {
				return IsRead;
			}

			public void setIsRead(boolean IsRead) {
				this.IsRead = IsRead;
			}

			public int getMsgType() {
				return MsgType;
			}

			public void setMsgType(int MsgType) {
				this.MsgType = MsgType;
			}

			public String getMsgBody() {
				return MsgBody;
			}

			public void setMsgBody(String MsgBody) {
				this.MsgBody = MsgBody;
			}

			public String getCreateTimeStr() {
				return CreateTimeStr;
			}

			public void setCreateTimeStr(String CreateTimeStr) {
				this.CreateTimeStr = CreateTimeStr;
			}

			public long getCreateTimestamp() {
				return CreateTimestamp;
			}

			public void setCreateTimestamp(long CreateTimestamp) {
				this.CreateTimestamp = CreateTimestamp;
			}

			public String getMediaDurationSeconds() {
				return MediaDurationSeconds;
			}

			public void setMediaDurationSeconds(String MediaDurationSeconds) {
				this.MediaDurationSeconds = MediaDurationSeconds;
			}

			public String getMediaPreviewUrl() {
				return MediaPreviewUrl;
			}

			public void setMediaPreviewUrl(String MediaPreviewUrl) {
				this.MediaPreviewUrl = MediaPreviewUrl;
			}

			public String getMediaUrl() {
				return MediaUrl;
			}

			public void setMediaUrl(String MediaUrl) {
				this.MediaUrl = MediaUrl;
			}

			public boolean isIsSelf() {
				return IsSelf;
			}

			public void setIsSelf(boolean IsSelf) {
				this.IsSelf = IsSelf;
			}
		}
	}

	/**
	 * State of the consult order tied to this chat.
	 */
	public static class ConsultOrderBean implements NonProguard{
		/**
		 * IsFree : true
		 * OrderStatus : consulting
		 * LeftoverConsultTimes : 3
		 * ExpireTimeStr : 2019-03-31 14:36:03
		 * ExpireTimestamp : 1553953003000
		 */

		private boolean IsFree;
		private String OrderStatus;
		private String OrderStatusName;
		/**
		 * Zero when absent, the same as a real count of zero, so this field alone cannot tell the
		 * two cases apart.
		 */
		private int LeftoverConsultTimes;
		private String ExpireTimeStr;
		/**
		 * Independent of ExpireTimeStr: setting one never updates the other, so the two can
		 * disagree.
		 */
		private long ExpireTimestamp;

		public String getOrderStatusName() {
			return OrderStatusName;
		}

		public void setOrderStatusName(String orderStatusName) {
			OrderStatusName = orderStatusName;
		}

		/**
		 * Prints every field except OrderStatusName and wraps the two String values in quotes.
		 */
		@Override
		public String toString() {
			return "ConsultOrderBean{" +
					"IsFree=" + IsFree +
					", OrderStatus='" + OrderStatus + '\'' +
					", LeftoverConsultTimes=" + LeftoverConsultTimes +
					", ExpireTimeStr='" + ExpireTimeStr + '\'' +
					", ExpireTimestamp=" + ExpireTimestamp +
					'}';
		}

		public boolean isIsFree() {
			return IsFree;
		}

		public void setIsFree(boolean IsFree) {
			this.IsFree = IsFree;
		}

		public String getOrderStatus() {
			return OrderStatus;
		}

		public void setOrderStatus(String OrderStatus) {
			this.OrderStatus = OrderStatus;
		}

		public int getLeftoverConsultTimes() {
			return LeftoverConsultTimes;
		}

		public void setLeftoverConsultTimes(int LeftoverConsultTimes) {
			this.LeftoverConsultTimes = LeftoverConsultTimes;
		}

		public String getExpireTimeStr() {
			return ExpireTimeStr;
		}

		public void setExpireTimeStr(String ExpireTimeStr) {
			this.ExpireTimeStr = ExpireTimeStr;
		}

		public long getExpireTimestamp() {
			return ExpireTimestamp;
		}

		public void setExpireTimestamp(long ExpireTimestamp) {
			this.ExpireTimestamp = ExpireTimestamp;
		}
	}
}
