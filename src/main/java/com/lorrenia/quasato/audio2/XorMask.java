/*
 * XORs data[0..offset) with entries of a 256-entry table, each chosen by the byte's absolute
 * position wavOffset+k, so a second call with the same arguments restores the input.
 */
package com.lorrenia.quasato.audio2;

/**
 * desc 异或混淆工具类
 */
public class XorMask {

    //掩码表下标: (80923 + x*x) & 0xff, 其中 x = i > 32767 ? i % 32767 : i
    //256 项掩码密钥, 此处为占位, 需填入实际值
    public static int[] maskTable = new int[256];

    public static byte[] applyMask(byte[] data,int wavOffset,int offset){
        int mask;
        for(int i = wavOffset; i<(wavOffset+offset); i++){
            if(i>32767){
                // & binds looser than +, so the index is (80923 + x*x) & 0xff and always lands
                // inside the table; past 32767 positions wrap, so 32768 uses x = 1.
                mask = (80923+(i%32767)*(i%32767)& 0xff);
                mask = maskTable[mask];
                data[i-wavOffset] ^= ((byte)mask);
            }else{
                mask = (80923+(i)*(i)& 0xff);
                mask = maskTable[mask];
                data[i-wavOffset] ^= ((byte)mask);
            }

        }
        return data;
    }
}
