package util;

import java.net.InetAddress;
import java.util.Date;

/**
 * Stand-in for an NTP client (network time can't be reached from the test host): the members the
 * widget screens call (open, a timeout, getTime), answering with this machine's clock as the
 * server's receive time stamp.
 */
public class NTPUDPClient {
    private int soTimeout;

    public void open() {
    }

    public void setSoTimeout(int millis) {
        soTimeout = millis;
    }

    public int getSoTimeout() {
        return soTimeout;
    }

    /**
     * The address is never contacted: the receive time stamp is this machine's clock, where a real
     * NTP client takes the server's.
     */
    public TimeInfo getTime(InetAddress address) {
        return new TimeInfo(new Message(new TimeStamp(new Date())));
    }

    public static class TimeInfo {
        private final Message message;

        TimeInfo(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    public static class Message {
        private final TimeStamp receiveTimeStamp;

        Message(TimeStamp receiveTimeStamp) {
            this.receiveTimeStamp = receiveTimeStamp;
        }

        public TimeStamp getReceiveTimeStamp() {
            return receiveTimeStamp;
        }
    }

    public static class TimeStamp {
        private final Date date;

        TimeStamp(Date date) {
            this.date = date;
        }

        public Date getDate() {
            return date;
        }
    }
}
