/*
 * Holds the send and receive MTU sizes, each 530 until a successful parse replaces them with
 * big-endian 16-bit values.
 */
package com.jieli.jl_bt_ota.model.response.device;

import java.nio.ByteBuffer;

public class ProtocolMTU {
    public int sendMtu = 530;
    public int receiveMtu = 530;

    public int getReceiveMtu() {
        return receiveMtu;
    }

    public int getSendMtu() {
        return sendMtu;
    }

    public int parse(final byte[] data) {
        if (data == null || data.length < 2) return 0;
        ByteBuffer buffer = ByteBuffer.wrap(data);
        short mtu;
        // Exactly two bytes means one shared value; for example, 02 00 sets both MTUs to 512 and
        // returns 2.
        if (data.length == 2) {
            mtu = buffer.getShort();
            setSendMtu(mtu)
                    .setReceiveMtu(mtu);
        } else {
            // Longer data gives the send MTU first and then the receive MTU, and returns 4.
            setSendMtu(buffer.getShort())
                    .setReceiveMtu(buffer.getShort());
        }

        return buffer.position();
    }

    public ProtocolMTU setReceiveMtu(int receiveMtu) {
        this.receiveMtu = receiveMtu;
        return this;
    }

    public ProtocolMTU setSendMtu(int sendMtu) {
        this.sendMtu = sendMtu;
        return this;
    }

    @Override
    public String toString() {
        return "ProtocolMTU{" +
                "sendMtu=" + sendMtu +
                ", receiveMtu=" + receiveMtu +
                '}';
    }
}
