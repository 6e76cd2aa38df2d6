/*
 * Holds a vehicle-location reply: a code, a message and a result whose gpsInfo carries a raw
 * position, a direction value, a speed and the device's record time as a string. Reading goes
 * getResult, then getGpsInfo, then the field, and either of the first two may be null.
 */
package com.lanroza.tuhu.network.model.Response;

/**
 * Answer of getVehicleLocation (GET vehicle/vehicle/getVehicleLocation).
 */
public class ResGetVehicleLocation {
    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private GpsInfoBean gpsInfo;

        public GpsInfoBean getGpsInfo() {
            return gpsInfo;
        }

        /**
         * latitude and longitude are raw device values: degrees times 1,800,000.
         */
        public static class GpsInfoBean {
            /**
             * Example: 21,600,000 / 1,800,000.0 = 12.0 degrees; keep the divisor a double or
             * fractions vanish.
             */
            private int latitude;
            private int longitude;
            private int gpsDirectionValue;
            private int speed;
            private String deviceRecordTime;

            public int getLatitude() {
                return latitude;
            }

            public int getLongitude() {
                return longitude;
            }

            public int getGpsDirectionValue() {
                return gpsDirectionValue;
            }

            public int getSpeed() {
                return speed;
            }

            public String getDeviceRecordTime() {
                return deviceRecordTime;
            }
        }
    }
}
