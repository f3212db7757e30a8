/*
 * Converts an array of short codes into display text. decode walks the codes once and handles each
 * in one of three ways. A toggle code switches a raw mode that writes codes straight out as chars.
 * Two fixed codes write whitespace. Every other code is searched for in codeTable, and its first
 * matching position divided by four picks a character from alphabet. Digit runs, and separators
 * inside them, are held in a buffer and written reversed when a non-number character or the end of
 * the input arrives. Both tables are static: they are filled once when the class loads and only
 * read afterwards.
 */
package com.zallebex.framework.util;

public final class TextDecoder {
    /**
     * Searched linearly by decode, which takes the first position holding a code. Many values
     * appear at several positions, and only the earliest of them is ever reached.
     */
    private static short codeTable[];
    /**
     * Eighty-four characters, one for each run of four codeTable positions. A few characters
     * appear twice, so two different runs can yield the same output.
     */
    private static String alphabet;

    static {
        // The size must stay four times alphabet's length (336 = 4 × 84) so that every found
        // position j gives j / 4 in 0..83. A longer table would let charAt throw.
        codeTable = new short[336];
        codeTable[0] = 175;
        codeTable[1] = 174;
        codeTable[2] = 174;
        codeTable[3] = 175;
        codeTable[4] = 173;
        codeTable[5] = 172;
        codeTable[6] = 172;
        codeTable[7] = 173;
        codeTable[8] = 171;
        codeTable[9] = 170;
        codeTable[10] = 170;
        codeTable[11] = 171;
        codeTable[12] = 169;
        codeTable[13] = 168;
        codeTable[14] = 168;
        codeTable[15] = 169;
        codeTable[16] = 165;
        codeTable[17] = 164;
        codeTable[18] = 166;
        codeTable[19] = 167;
        codeTable[20] = 161;
        codeTable[21] = 160;
        codeTable[22] = 162;
        codeTable[23] = 163;
        codeTable[24] = 157;
        codeTable[25] = 156;
        codeTable[26] = 158;
        codeTable[27] = 159;
        codeTable[28] = 153;
        codeTable[29] = 152;
        codeTable[30] = 154;
        codeTable[31] = 155;
        codeTable[32] = 149;
        codeTable[33] = 148;
        codeTable[34] = 150;
        codeTable[35] = 151;
        codeTable[36] = 145;
        codeTable[37] = 144;
        codeTable[38] = 146;
        codeTable[39] = 147;
        codeTable[40] = 141;
        codeTable[41] = 140;
        codeTable[42] = 142;
        codeTable[43] = 143;
        codeTable[44] = 137;
        codeTable[45] = 136;
        codeTable[46] = 138;
        codeTable[47] = 139;
        codeTable[48] = 135;
        codeTable[49] = 134;
        codeTable[50] = 134;
        codeTable[51] = 135;
        codeTable[52] = 133;
        codeTable[53] = 132;
        codeTable[54] = 132;
        codeTable[55] = 133;
        codeTable[56] = 131;
        codeTable[57] = 130;
        codeTable[58] = 130;
        codeTable[59] = 131;
        codeTable[60] = 129;
        codeTable[61] = 128;
        codeTable[62] = 128;
        codeTable[63] = 129;
        codeTable[64] = 127;
        codeTable[65] = 126;
        codeTable[66] = 126;
        codeTable[67] = 127;
        codeTable[68] = 123;
        codeTable[69] = 122;
        codeTable[70] = 124;
        codeTable[71] = 125;
        codeTable[72] = 119;
        codeTable[73] = 118;
        codeTable[74] = 120;
        codeTable[75] = 121;
        codeTable[76] = 115;
        codeTable[77] = 114;
        codeTable[78] = 116;
        codeTable[79] = 117;
        codeTable[80] = 111;
        codeTable[81] = 110;
        codeTable[82] = 112;
        codeTable[83] = 113;
        codeTable[84] = 107;
        codeTable[85] = 106;
        codeTable[86] = 108;
        codeTable[87] = 109;
        codeTable[88] = 103;
        codeTable[89] = 102;
        codeTable[90] = 104;
        codeTable[91] = 105;
        codeTable[92] = 99;
        codeTable[93] = 98;
        codeTable[94] = 100;
        codeTable[95] = 101;
        codeTable[96] = 95;
        codeTable[97] = 94;
        codeTable[98] = 96;
        codeTable[99] = 97;
        codeTable[100] = 91;
        codeTable[101] = 90;
        codeTable[102] = 92;
        codeTable[103] = 93;
        codeTable[104] = 87;
        codeTable[105] = 86;
        codeTable[106] = 88;
        codeTable[107] = 89;
        codeTable[108] = 83;
        codeTable[109] = 82;
        codeTable[110] = 84;
        codeTable[111] = 85;
        codeTable[112] = 79;
        codeTable[113] = 78;
        codeTable[114] = 80;
        codeTable[115] = 81;
        codeTable[116] = 75;
        codeTable[117] = 74;
        codeTable[118] = 76;
        codeTable[119] = 77;
        codeTable[120] = 71;
        codeTable[121] = 70;
        codeTable[122] = 72;
        codeTable[123] = 73;
        codeTable[124] = 67;
        codeTable[125] = 66;
        codeTable[126] = 68;
        codeTable[127] = 69;
        codeTable[128] = 65;
        codeTable[129] = 64;
        codeTable[130] = 64;
        codeTable[131] = 65;
        codeTable[132] = 63;
        codeTable[133] = 62;
        codeTable[134] = 62;
        codeTable[135] = 63;
        codeTable[136] = 59;
        codeTable[137] = 58;
        codeTable[138] = 60;
        codeTable[139] = 61;
        codeTable[140] = 59;
        codeTable[141] = 58;
        codeTable[142] = 57;
        codeTable[143] = 56;
        codeTable[144] = 53;
        codeTable[145] = 52;
        codeTable[146] = 54;
        codeTable[147] = 55;
        codeTable[148] = 49;
        codeTable[149] = 48;
        codeTable[150] = 50;
        codeTable[151] = 51;
        codeTable[152] = 45;
        codeTable[153] = 44;
        codeTable[154] = 46;
        codeTable[155] = 47;
        codeTable[156] = 45;
        codeTable[157] = 44;
        codeTable[158] = 46;
        codeTable[159] = 43;
        codeTable[160] = 172;
        codeTable[161] = 172;
        codeTable[162] = 172;
        codeTable[163] = 33;
        codeTable[164] = 172;
        codeTable[165] = 172;
        codeTable[166] = 172;
        codeTable[167] = 34;
        codeTable[168] = 172;
        codeTable[169] = 172;
        codeTable[170] = 172;
        codeTable[171] = 35;
        codeTable[172] = 172;
        codeTable[173] = 172;
        codeTable[174] = 172;
        codeTable[175] = 36;
        codeTable[176] = 172;
        codeTable[177] = 172;
        codeTable[178] = 172;
        codeTable[179] = 37;
        codeTable[180] = 172;
        codeTable[181] = 172;
        codeTable[182] = 172;
        codeTable[183] = 38;
        codeTable[184] = 172;
        codeTable[185] = 172;
        codeTable[186] = 172;
        codeTable[187] = 39;
        codeTable[188] = 172;
        codeTable[189] = 172;
        codeTable[190] = 172;
        codeTable[191] = 40;
        codeTable[192] = 172;
        codeTable[193] = 172;
        codeTable[194] = 172;
        codeTable[195] = 41;
        codeTable[196] = 172;
        codeTable[197] = 172;
        codeTable[198] = 172;
        codeTable[199] = 42;
        codeTable[200] = 172;
        codeTable[201] = 172;
        codeTable[202] = 172;
        codeTable[203] = 32;
        codeTable[204] = 172;
        codeTable[205] = 172;
        codeTable[206] = 172;
        codeTable[207] = 31;
        codeTable[208] = 172;
        codeTable[209] = 172;
        codeTable[210] = 172;
        codeTable[211] = 30;
        codeTable[212] = 172;
        codeTable[213] = 172;
        codeTable[214] = 172;
        codeTable[215] = 29;
        codeTable[216] = 172;
        codeTable[217] = 172;
        codeTable[218] = 172;
        codeTable[219] = 28;
        codeTable[220] = 172;
        codeTable[221] = 172;
        codeTable[222] = 172;
        codeTable[223] = 27;
        codeTable[224] = 172;
        codeTable[225] = 172;
        codeTable[226] = 172;
        codeTable[227] = 26;
        codeTable[228] = 172;
        codeTable[229] = 172;
        codeTable[230] = 172;
        codeTable[231] = 25;
        codeTable[232] = 172;
        codeTable[233] = 172;
        codeTable[234] = 172;
        codeTable[235] = 24;
        codeTable[236] = 172;
        codeTable[237] = 172;
        codeTable[238] = 172;
        codeTable[239] = 23;
        codeTable[240] = 172;
        codeTable[241] = 172;
        codeTable[242] = 172;
        codeTable[243] = 22;
        codeTable[244] = 172;
        codeTable[245] = 172;
        codeTable[246] = 172;
        codeTable[247] = 21;
        codeTable[248] = 172;
        codeTable[249] = 172;
        codeTable[250] = 172;
        codeTable[251] = 20;
        codeTable[252] = 172;
        codeTable[253] = 172;
        codeTable[254] = 172;
        codeTable[255] = 19;
        codeTable[256] = 172;
        codeTable[257] = 172;
        codeTable[258] = 172;
        codeTable[259] = 18;
        codeTable[260] = 172;
        codeTable[261] = 172;
        codeTable[262] = 172;
        codeTable[263] = 17;
        codeTable[264] = 172;
        codeTable[265] = 172;
        codeTable[266] = 172;
        codeTable[267] = 16;
        codeTable[268] = 172;
        codeTable[269] = 172;
        codeTable[270] = 172;
        codeTable[271] = 15;
        codeTable[272] = 172;
        codeTable[273] = 172;
        codeTable[274] = 172;
        codeTable[275] = 14;
        codeTable[276] = 172;
        codeTable[277] = 172;
        codeTable[278] = 172;
        codeTable[279] = 13;
        codeTable[280] = 172;
        codeTable[281] = 172;
        codeTable[282] = 172;
        codeTable[283] = 12;
        codeTable[284] = 172;
        codeTable[285] = 172;
        codeTable[286] = 172;
        codeTable[287] = 11;
        codeTable[288] = 172;
        codeTable[289] = 172;
        codeTable[290] = 172;
        codeTable[291] = 10;
        codeTable[292] = 172;
        codeTable[293] = 172;
        codeTable[294] = 172;
        codeTable[295] = 9;
        codeTable[296] = 172;
        codeTable[297] = 172;
        codeTable[298] = 172;
        codeTable[299] = 8;
        codeTable[300] = 172;
        codeTable[301] = 172;
        codeTable[302] = 172;
        codeTable[303] = 7;
        codeTable[304] = 172;
        codeTable[305] = 172;
        codeTable[306] = 172;
        codeTable[307] = 6;
        codeTable[308] = 172;
        codeTable[309] = 172;
        codeTable[310] = 172;
        codeTable[311] = 5;
        codeTable[312] = 172;
        codeTable[313] = 172;
        codeTable[314] = 172;
        codeTable[315] = 4;
        codeTable[316] = 172;
        codeTable[317] = 172;
        codeTable[318] = 172;
        codeTable[319] = 3;
        codeTable[320] = 172;
        codeTable[321] = 172;
        codeTable[322] = 172;
        codeTable[323] = 2;
        codeTable[324] = 172;
        codeTable[325] = 172;
        codeTable[326] = 172;
        codeTable[327] = 1;
        codeTable[328] = 172;
        codeTable[329] = 172;
        codeTable[330] = 172;
        // Position 331 is never assigned and keeps Java's default 0, so a code of 0 matches there
        // and reads alphabet at 331 / 4 = 82.
        codeTable[332] = 172;
        codeTable[333] = 172;
        codeTable[334] = 172;
        // decode handles only -5, -2 and -4 specially, so a code of -1 goes through the search and
        // stops here, in the last run of four.
        codeTable[335] = -1;

        // Character order is the mapping: a character's index times four is where its run starts
        // in codeTable. Inserting or removing one character shifts every later mapping.
        alphabet = "\u0622" + "\u0623" + "\u0625" + "\u0627" + "\u0628" + "\u067E"
                + "\u062A" + "\u062B" + "\u062C" + "\u0686" + "\u062D" + "\u062E"
                + "\u062F" + "\u0630" + "\u0631" + "\u0632" + "\u0698" + "\u0633"
                + "\u0634" + "\u0635" + "\u0636" + "\u0637" + "\u0638" + "\u0639"
                + "\u063A" + "\u0641" + "\u0642" + "\u0643" + "\u06AF" + "\u0644"
                + "\u0645" + "\u0646" + "\u0648" + "\u0624" + "\u0647" + "\u0629"
                + "\u064A" + "\u064A" + "\u0626" + "\u0621"
                + "0" + "1" + "2" + "3" + "4"
                + "5" + "6" + "7" + "8" + "9"
                + ":" + "=" + "-" + "%" + "/"
                + "[" + "]" + "{" + "}" + "."
                + "\u060C" + "\u060C" + ")" + "(" + "\u00AB" + "\u00BB"
                + "!" + "\u061F" + "'" + "\""
                + "\u0652" + "\u0651" + "\u064E" + "\u0650" + "\u064F"
                + "\u064B" + "\u064D" + "\u064C"
                + "a" + "b" + "c" + "d" + "e" + "f";
    }



    // -5 toggles raw characters, -2 is a space, -4 a line break; other codes map to alphabet[index / 4]
    public static StringBuffer decode(short codes[]) {
        // A null array throws at codes.length. An empty array returns an empty buffer.
        StringBuffer text = new StringBuffer();
        int n = codes.length;

        // True while digits are being gathered in numStr rather than written to text. A run can
        // only be started by a digit.
        boolean inNum = false;
        // Raw mode is tested before -2 and -4, so while it is on, those codes are also appended as
        // chars rather than as a space or a line break.
        boolean isEng = false;

        // Holds the current number run, newest character first. It is reset when a new run starts.
        String numStr = "";
        int i = 0;
        while(i < n) {
            // Codes are consumed strictly one at a time. The raw-mode flag and the number buffer
            // carry state from one code to the next.
            short code = codes[i];


            // The -5 itself is never written, and the toggle does not flush a pending number. As a
            // result, raw characters can appear in text before digits that were read earlier.
            if (code == -5) {
                if (isEng)
                    isEng = false;
                else
                    isEng = true;
            }
            else if (isEng) {
                // A negative short cast to char wraps to a high value; for example, -3 becomes
                // 0xFFFD.
                text.append((char)code);
            }
            else if (code == -2) {
                // A space does not end a number run. Digit 1, space, digit 2 yields " 21": the
                // space comes first and both digits are joined after it.
                text.append(' ');
            }
            else if (code == -4) {
                // Written as CR then LF, so each break adds two characters.
                text.append('\r');
                text.append('\n');
            }
            else {

                // Codes above 200 are folded down by 200, so 305 is searched as 105. A code of
                // exactly 200 is left as it is.
                if (code > 200)
                    code -= 200;

                // Scans all 336 entries for each code and stops at the first match.
                int j = 0;
                while(j < codeTable.length)
                    if (codeTable[j] == code)
                        break;
                    else
                        ++j;
                // an unknown code gives -1 / 4 == 0, the first letter of the alphabet
                if (j == codeTable.length)
                    j = -1;
                // Each run of four positions shares one character. Positions 0 to 3 give index 0,
                // so a first match at position 9 gives 9 / 4 = 2, alphabet's third character.
                int index = j/4;
                char ch = alphabet.charAt(index);
                // digits are collected in reverse order
                if (ch >= '0' && ch <= '9' ||
                        (inNum &&
                                (ch == '/' || ch == '\u060C' || ch == ':'))) {
                    // A number run starts only with a digit. numStr is cleared here so digits from
                    // an earlier run don't carry over.
                    if (!inNum) {
                        numStr = "";
                        inNum = true;
                    }
                    // Prepending reverses the run: the digits 1 and 2, then /, then 3 give "3/21".
                    numStr = String.valueOf(ch) + numStr;
                }
                else {
                    // The buffered run is flushed before the current character, so it lands in
                    // front of it in text.
                    if (inNum) {
                        inNum = false;
                        text.append(numStr);
                    }
                }

                // After a flush inNum is false, so the current non-number character is written in
                // the same pass.
                if (!inNum) {
                    if (ch == 'a')
                        text.append("\u0651" + "\u064E");
                    else if (ch == 'b')
                        text.append("\u0651" + "\u0650");
                    else if (ch == 'c')
                        text.append("\u0651" + "\u064F");
                    else if (ch == 'd')
                        text.append("\u0651" + "\u064B");
                    else if (ch == 'e')
                        text.append("\u0651" + "\u064D");
                    else if (ch == 'f')
                        text.append("\u0651" + "\u064C");

                    text.append(ch);
                }
            }
            // Every branch advances by exactly one code; no code consumes the one after it.
            ++i;
        }


        // A run still open at the end has not been flushed by a later character, so it is written
        // here.
        if (inNum)
            text.append(numStr);


        // A fresh buffer is returned on each call. All other state lives in locals, so concurrent
        // calls share no mutable data.
        return text;

    }

}
