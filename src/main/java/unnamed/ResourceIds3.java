/*
 * Holds fixed tables of attribute ids as static int arrays, plus static int fields that each
 * record one position inside one of those arrays. There are no methods: a caller pairs an array
 * with its index field, so attrSet024[attrSet024Index12] yields 2130968728. Every field is public,
 * static and non-final, so all users of the class share the same arrays and numbers, and any of
 * them can be reassigned or, for arrays, written into. Each index field holds the number in its
 * name, lies within its array's length, and stays correct only while that array keeps its current
 * order.
 */
package unnamed;

/**
 * Styled attribute id sets and the positions of single attributes within them.
 * A field named attrSetNNNIndexK holds the position K inside attrSetNNN.
 */
public final class ResourceIds3 {
    /**
     * attrSet024 has 24 entries, so its valid positions are 0 to 23. This field is not final, so
     * it is not a compile-time constant and is read at run time. If an id were inserted before
     * position 12 of attrSet024, this field would have to become 13 to keep selecting the same id,
     * and every later attrSet024 field would shift the same way.
     */
    public static int attrSet024Index12 = 12;
    /**
     * Position 33 of the 42-entry attrSet030 holds 2130969352. The index fields for attrSet030 run
     * from 0 to 41 but skip 38, so the entry 2130969957 at position 38 has no named position here.
     */
    public static int attrSet030Index33 = 33;
    /**
     * attrSet075Index16 picks 2130969899 out of the 22 entries of attrSet075. The fields for this
     * set jump from 16 to 19: positions 17 and 18, holding 2130969949 and 2130969957, have no
     * field in this class.
     */
    public static int attrSet075Index16 = 16;
    /**
     * Position 12 of attrSet100 holds 2130969449. attrSet100 has 16 entries, and a field exists
     * for every position from 0 to 15.
     */
    public static int attrSet100Index12 = 12;
    /**
     * This field has no initializer, so Java gives the static int its default of 0, the first
     * position of attrSet121 (16843039). Every Index0 field in this class is declared the same way
     * and relies on that default. Giving one an explicit value other than 0 would move it off the
     * first entry.
     */
    public static int attrSet121Index0;
    /**
     * attrSet131 has 16 entries. Its position fields cover 0 to 10, 12 and 14, so 11, 13 and 15
     * have none. Position 4 holds 16842906.
     */
    public static int attrSet131Index4 = 4;
    /**
     * Position 40 of attrSet133 holds 2130969177. That is the first id after the run 2130969169 to
     * 2130969174, which fills positions 34 to 39.
     */
    public static int attrSet133Index40 = 40;
    public static int attrSet024Index13 = 13;
    public static int attrSet030Index34 = 34;
    /**
     * attrSet051 has a single entry, so 0 is its only valid position. Any other value here would
     * make attrSet051[attrSet051Index0] throw ArrayIndexOutOfBoundsException.
     */
    public static int attrSet051Index0;
    public static int attrSet075Index19 = 19;
    public static int attrSet100Index13 = 13;
    public static int attrSet121Index1 = 1;
    public static int attrSet131Index5 = 5;
    public static int attrSet133Index41 = 41;
    public static int attrSet024Index14 = 14;
    public static int attrSet030Index35 = 35;
    public static int attrSet075Index20 = 20;
    public static int attrSet100Index14 = 14;
    public static int attrSet121Index2 = 2;
    public static int attrSet131Index6 = 6;
    public static int attrSet133Index42 = 42;
    public static int attrSet024Index15 = 15;
    public static int attrSet030Index36 = 36;
    public static int attrSet075Index21 = 21;
    /**
     * attrSet083 holds two ids. This field selects 2130968784, and attrSet083Index1 selects
     * 2130970301.
     */
    public static int attrSet083Index0;
    public static int attrSet100Index15 = 15;
    public static int attrSet121Index3 = 3;
    public static int attrSet131Index7 = 7;
    public static int attrSet133Index43 = 43;
    public static int attrSet024Index16 = 16;
    public static int attrSet030Index37 = 37;
    /**
     * The id 2130970301 at position 1 of attrSet083 is also the only entry of attrSet128 and the
     * last entry of attrSet080. The same id is therefore reached through several different set and
     * index pairs.
     */
    public static int attrSet083Index1 = 1;
    public static int attrSet121Index4 = 4;
    public static int attrSet131Index8 = 8;
    public static int attrSet133Index44 = 44;
    public static int attrSet024Index17 = 17;
    /**
     * Position 39 of attrSet030 holds 2130969971. This field follows attrSet030Index37 directly,
     * with no field for 38 in between.
     */
    public static int attrSet030Index39 = 39;
    /**
     * attrSet076 has four entries, and attrSet076Index0 to attrSet076Index3 cover every one of
     * them. Position 0 resolves to 16842766 through the default value.
     */
    public static int attrSet076Index0;
    public static int attrSet121Index5 = 5;
    public static int attrSet131Index9 = 9;
    public static int attrSet133Index45 = 45;
    public static int attrSet020Index0;
    public static int attrSet024Index18 = 18;
    public static int attrSet030Index40 = 40;
    public static int attrSet055Index0;
    public static int attrSet076Index1 = 1;
    public static int attrSet084Index0;
    public static int attrSet121Index6 = 6;
    public static int attrSet131Index10 = 10;
    public static int attrSet133Index46 = 46;
    public static int attrSet020Index1 = 1;
    public static int attrSet024Index19 = 19;
    public static int attrSet030Index41 = 41;
    public static int attrSet055Index1 = 1;
    public static int attrSet076Index2 = 2;
    public static int attrSet084Index1 = 1;
    public static int attrSet121Index7 = 7;
    /**
     * Position 12 of attrSet131 holds 2130969268, the first of its larger ids. The preceding
     * position 11 (16844165) has no field.
     */
    public static int attrSet131Index12 = 12;
    public static int attrSet133Index47 = 47;
    public static int attrSet020Index2 = 2;
    public static int attrSet024Index20 = 20;
    public static int attrSet055Index2 = 2;
    public static int attrSet076Index3 = 3;
    public static int attrSet121Index8 = 8;
    public static int attrSet131Index14 = 14;
    public static int attrSet133Index48 = 48;
    public static int attrSet020Index3 = 3;
    public static int attrSet024Index21 = 21;
    public static int attrSet121Index9 = 9;
    public static int attrSet133Index49 = 49;
    public static int attrSet020Index4 = 4;
    /**
     * 23 is the last valid position of the 24-entry attrSet024 and selects 2130969962. Position 22
     * (2130969957) has no field, so the numbering for this set jumps from 21 to 23.
     */
    public static int attrSet024Index23 = 23;
    /**
     * attrSet077 has 11 entries but fields only for positions 1 to 5 and 7 to 10. Position 1 holds
     * 2130968682.
     */
    public static int attrSet077Index1 = 1;
    public static int attrSet086Index0;
    /**
     * attrSet132 holds the single id 2130970174. The default 0 is therefore the only position that
     * reads it without an out-of-bounds exception.
     */
    public static int attrSet132Index0;
    public static int attrSet133Index50 = 50;
    public static int attrSet020Index5 = 5;
    public static int attrSet033Index0;
    public static int attrSet077Index2 = 2;
    public static int attrSet086Index1 = 1;
    public static int attrSet133Index51 = 51;
    public static int attrSet020Index6 = 6;
    public static int attrSet033Index1 = 1;
    public static int attrSet077Index3 = 3;
    public static int attrSet086Index2 = 2;
    /**
     * attrSet108 contains only 2130969624, the same id found at position 1 of attrSet034. The two
     * are separate arrays, so attrSet108Index0 and attrSet034Index1 read the same number from
     * different objects.
     */
    public static int attrSet108Index0;
    /**
     * Through the default 0, this field picks 16842766 from attrSet133. That array has 74 entries,
     * and it has fields for every position except 62 and 63.
     */
    public static int attrSet133Index0;
    public static int attrSet133Index52 = 52;
    public static int attrSet020Index7 = 7;
    public static int attrSet077Index4 = 4;
    public static int attrSet133Index1 = 1;
    public static int attrSet133Index53 = 53;
    public static int attrSet020Index8 = 8;
    /**
     * This is the only position field for attrSet027 in this class. Position 3 of that 13-entry
     * array holds 2130968788.
     */
    public static int attrSet027Index3 = 3;
    public static int attrSet034Index0;
    public static int attrSet077Index5 = 5;
    public static int attrSet087Index0;
    public static int attrSet133Index2 = 2;
    public static int attrSet133Index54 = 54;
    public static int attrSet020Index9 = 9;
    public static int attrSet034Index1 = 1;
    public static int attrSet077Index7 = 7;
    public static int attrSet087Index1 = 1;
    public static int attrSet133Index3 = 3;
    public static int attrSet133Index55 = 55;
    public static int attrSet020Index10 = 10;
    /**
     * attrSet028 has 11 entries, yet only its first position, holding 2130968797, has a field
     * here.
     */
    public static int attrSet028Index0;
    public static int attrSet034Index2 = 2;
    public static int attrSet077Index8 = 8;
    public static int attrSet087Index2 = 2;
    /**
     * This is the only field for the 12-entry attrSet111. Position 0 holds 16842948.
     */
    public static int attrSet111Index0;
    public static int attrSet133Index4 = 4;
    public static int attrSet133Index56 = 56;
    public static int attrSet020Index11 = 11;
    public static int attrSet077Index9 = 9;
    public static int attrSet128Index0;
    public static int attrSet133Index5 = 5;
    public static int attrSet133Index57 = 57;
    public static int attrSet020Index12 = 12;
    public static int attrSet077Index10 = 10;
    public static int attrSet133Index6 = 6;
    public static int attrSet133Index58 = 58;
    public static int attrSet020Index13 = 13;
    public static int attrSet030Index0;
    public static int attrSet036Index0;
    public static int attrSet089Index0;
    public static int attrSet113Index0;
    public static int attrSet133Index7 = 7;
    public static int attrSet133Index59 = 59;
    public static int attrSet020Index14 = 14;
    public static int attrSet030Index1 = 1;
    public static int attrSet036Index1 = 1;
    public static int attrSet078Index0;
    public static int attrSet089Index1 = 1;
    public static int attrSet130Index0;
    public static int attrSet133Index8 = 8;
    public static int attrSet133Index60 = 60;
    public static int attrSet020Index15 = 15;
    public static int attrSet030Index2 = 2;
    public static int attrSet078Index1 = 1;
    public static int attrSet089Index2 = 2;
    public static int attrSet130Index1 = 1;
    public static int attrSet133Index9 = 9;
    public static int attrSet133Index61 = 61;
    public static int attrSet020Index16 = 16;
    public static int attrSet030Index3 = 3;
    public static int attrSet078Index2 = 2;
    public static int attrSet089Index3 = 3;
    public static int attrSet130Index2 = 2;
    public static int attrSet133Index10 = 10;
    /**
     * After attrSet133Index61 the numbering resumes at 64, which holds 2130970037. Positions 62
     * and 63 hold 2130969949 and 2130969957 and have no fields.
     */
    public static int attrSet133Index64 = 64;
    public static int attrSet020Index17 = 17;
    public static int attrSet030Index4 = 4;
    public static int attrSet078Index3 = 3;
    public static int attrSet089Index4 = 4;
    public static int attrSet116Index0;
    public static int attrSet130Index3 = 3;
    public static int attrSet133Index11 = 11;
    public static int attrSet133Index65 = 65;
    public static int attrSet020Index18 = 18;
    public static int attrSet030Index5 = 5;
    public static int attrSet078Index4 = 4;
    public static int attrSet116Index1 = 1;
    public static int attrSet130Index4 = 4;
    public static int attrSet133Index12 = 12;
    public static int attrSet133Index66 = 66;
    public static int attrSet020Index19 = 19;
    public static int attrSet030Index6 = 6;
    public static int attrSet078Index5 = 5;
    public static int attrSet116Index2 = 2;
    public static int attrSet130Index5 = 5;
    public static int attrSet133Index13 = 13;
    public static int attrSet133Index67 = 67;
    public static int attrSet020Index20 = 20;
    public static int attrSet030Index7 = 7;
    public static int attrSet078Index6 = 6;
    public static int attrSet116Index3 = 3;
    public static int attrSet130Index6 = 6;
    public static int attrSet133Index14 = 14;
    public static int attrSet133Index68 = 68;
    public static int attrSet020Index21 = 21;
    public static int attrSet030Index8 = 8;
    public static int attrSet078Index7 = 7;
    public static int attrSet116Index4 = 4;
    public static int attrSet130Index7 = 7;
    public static int attrSet133Index15 = 15;
    public static int attrSet133Index69 = 69;
    public static int attrSet020Index22 = 22;
    public static int attrSet030Index9 = 9;
    /**
     * attrSet074 has seven entries and fields 0 through 6, one for each. Position 0 is 16843296.
     */
    public static int attrSet074Index0;
    public static int attrSet078Index8 = 8;
    public static int attrSet116Index5 = 5;
    public static int attrSet130Index8 = 8;
    public static int attrSet133Index16 = 16;
    public static int attrSet133Index70 = 70;
    public static int attrSet020Index23 = 23;
    public static int attrSet030Index10 = 10;
    public static int attrSet074Index1 = 1;
    public static int attrSet078Index9 = 9;
    public static int attrSet116Index6 = 6;
    public static int attrSet130Index9 = 9;
    public static int attrSet133Index17 = 17;
    public static int attrSet133Index71 = 71;
    public static int attrSet020Index24 = 24;
    public static int attrSet030Index11 = 11;
    public static int attrSet074Index2 = 2;
    public static int attrSet116Index7 = 7;
    public static int attrSet130Index10 = 10;
    public static int attrSet133Index18 = 18;
    public static int attrSet133Index72 = 72;
    public static int attrSet020Index25 = 25;
    public static int attrSet030Index12 = 12;
    public static int attrSet074Index3 = 3;
    /**
     * attrSet079 has 13 entries. Fields exist for positions 0 to 7, 11 and 12, leaving 8, 9 and 10
     * without names.
     */
    public static int attrSet079Index0;
    public static int attrSet116Index8 = 8;
    public static int attrSet130Index11 = 11;
    public static int attrSet133Index19 = 19;
    public static int attrSet133Index73 = 73;
    public static int attrSet020Index26 = 26;
    public static int attrSet030Index13 = 13;
    public static int attrSet074Index4 = 4;
    public static int attrSet079Index1 = 1;
    public static int attrSet116Index9 = 9;
    public static int attrSet130Index12 = 12;
    public static int attrSet133Index20 = 20;
    public static int attrSet030Index14 = 14;
    public static int attrSet074Index5 = 5;
    public static int attrSet079Index2 = 2;
    public static int attrSet130Index13 = 13;
    public static int attrSet133Index21 = 21;
    public static int attrSet134Index0;
    public static int attrSet030Index15 = 15;
    public static int attrSet049Index0;
    public static int attrSet074Index6 = 6;
    public static int attrSet079Index3 = 3;
    public static int attrSet099Index0;
    public static int attrSet117Index0;
    public static int attrSet130Index14 = 14;
    public static int attrSet133Index22 = 22;
    public static int attrSet134Index1 = 1;
    public static int attrSet030Index16 = 16;
    public static int attrSet049Index1 = 1;
    public static int attrSet079Index4 = 4;
    public static int attrSet099Index1 = 1;
    public static int attrSet117Index1 = 1;
    public static int attrSet130Index15 = 15;
    public static int attrSet133Index23 = 23;
    public static int attrSet134Index2 = 2;
    public static int attrSet023Index0;
    public static int attrSet030Index17 = 17;
    public static int attrSet075Index0;
    public static int attrSet079Index5 = 5;
    public static int attrSet099Index2 = 2;
    public static int attrSet117Index2 = 2;
    public static int attrSet130Index16 = 16;
    public static int attrSet133Index24 = 24;
    public static int attrSet011Index0;
    public static int attrSet023Index1 = 1;
    public static int attrSet030Index18 = 18;
    public static int attrSet050Index0;
    public static int attrSet075Index1 = 1;
    public static int attrSet079Index6 = 6;
    public static int attrSet099Index3 = 3;
    public static int attrSet117Index3 = 3;
    public static int attrSet130Index17 = 17;
    public static int attrSet133Index25 = 25;
    public static int attrSet011Index1 = 1;
    public static int attrSet023Index2 = 2;
    public static int attrSet030Index19 = 19;
    public static int attrSet050Index1 = 1;
    public static int attrSet075Index2 = 2;
    public static int attrSet079Index7 = 7;
    public static int attrSet099Index4 = 4;
    public static int attrSet117Index4 = 4;
    public static int attrSet130Index18 = 18;
    public static int attrSet133Index26 = 26;
    public static int attrSet011Index2 = 2;
    public static int attrSet030Index20 = 20;
    public static int attrSet050Index2 = 2;
    public static int attrSet075Index3 = 3;
    /**
     * Position 11 of attrSet079 holds 2130970056. Position 12, the last, holds 2130970057.
     */
    public static int attrSet079Index11 = 11;
    public static int attrSet117Index5 = 5;
    public static int attrSet130Index19 = 19;
    public static int attrSet133Index27 = 27;
    public static int attrSet011Index3 = 3;
    public static int attrSet024Index0;
    public static int attrSet030Index21 = 21;
    public static int attrSet050Index3 = 3;
    public static int attrSet075Index4 = 4;
    public static int attrSet079Index12 = 12;
    public static int attrSet100Index0;
    public static int attrSet117Index6 = 6;
    public static int attrSet130Index20 = 20;
    public static int attrSet133Index28 = 28;
    public static int attrSet011Index4 = 4;
    public static int attrSet024Index1 = 1;
    public static int attrSet030Index22 = 22;
    public static int attrSet050Index4 = 4;
    public static int attrSet075Index5 = 5;
    public static int attrSet100Index1 = 1;
    /**
     * attrSet117 positions 7 and 8 have no fields, so the numbering goes from 6 straight to this
     * 9, which holds 2130970056. attrSet117Index10 then reaches the last entry, 2130970057.
     */
    public static int attrSet117Index9 = 9;
    public static int attrSet130Index21 = 21;
    public static int attrSet133Index29 = 29;
    public static int attrSet011Index5 = 5;
    public static int attrSet024Index2 = 2;
    public static int attrSet030Index23 = 23;
    public static int attrSet050Index5 = 5;
    public static int attrSet075Index6 = 6;
    public static int attrSet080Index0;
    public static int attrSet100Index2 = 2;
    public static int attrSet117Index10 = 10;
    public static int attrSet130Index22 = 22;
    public static int attrSet133Index30 = 30;
    public static int attrSet011Index6 = 6;
    public static int attrSet024Index3 = 3;
    public static int attrSet030Index24 = 24;
    public static int attrSet050Index6 = 6;
    public static int attrSet075Index7 = 7;
    public static int attrSet080Index1 = 1;
    public static int attrSet100Index3 = 3;
    public static int attrSet130Index23 = 23;
    public static int attrSet133Index31 = 31;
    public static int attrSet011Index7 = 7;
    public static int attrSet024Index4 = 4;
    public static int attrSet030Index25 = 25;
    public static int attrSet050Index7 = 7;
    public static int attrSet075Index8 = 8;
    public static int attrSet080Index2 = 2;
    public static int attrSet100Index4 = 4;
    /**
     * attrSet118 has eight entries, but only positions 2 to 6 have fields. Position 2 holds
     * 16843840 and position 6 holds 2130969949.
     */
    public static int attrSet118Index2 = 2;
    public static int attrSet130Index24 = 24;
    public static int attrSet133Index32 = 32;
    public static int attrSet011Index8 = 8;
    public static int attrSet024Index5 = 5;
    public static int attrSet030Index26 = 26;
    public static int attrSet050Index8 = 8;
    public static int attrSet075Index9 = 9;
    public static int attrSet080Index3 = 3;
    public static int attrSet100Index5 = 5;
    public static int attrSet118Index3 = 3;
    public static int attrSet130Index25 = 25;
    public static int attrSet133Index33 = 33;
    public static int attrSet024Index6 = 6;
    public static int attrSet030Index27 = 27;
    public static int attrSet050Index9 = 9;
    public static int attrSet075Index10 = 10;
    public static int attrSet080Index4 = 4;
    public static int attrSet100Index6 = 6;
    public static int attrSet118Index4 = 4;
    public static int attrSet130Index26 = 26;
    public static int attrSet133Index34 = 34;
    public static int attrSet024Index7 = 7;
    public static int attrSet030Index28 = 28;
    public static int attrSet050Index10 = 10;
    public static int attrSet075Index11 = 11;
    /**
     * Position 6 of the 11-entry attrSet080 holds 2130968855. Position 5 (2130968784) has no
     * field, so the numbering goes from 4 to 6.
     */
    public static int attrSet080Index6 = 6;
    public static int attrSet100Index7 = 7;
    public static int attrSet118Index5 = 5;
    public static int attrSet133Index35 = 35;
    public static int attrSet013Index0;
    public static int attrSet024Index8 = 8;
    public static int attrSet030Index29 = 29;
    public static int attrSet050Index11 = 11;
    public static int attrSet075Index12 = 12;
    public static int attrSet080Index7 = 7;
    public static int attrSet100Index8 = 8;
    public static int attrSet118Index6 = 6;
    /**
     * Position 0 of attrSet131 holds 16842901, reached through the default value 0.
     */
    public static int attrSet131Index0;
    public static int attrSet133Index36 = 36;
    public static int attrSet013Index1 = 1;
    public static int attrSet024Index9 = 9;
    public static int attrSet030Index30 = 30;
    public static int attrSet050Index12 = 12;
    public static int attrSet075Index13 = 13;
    public static int attrSet080Index8 = 8;
    public static int attrSet100Index9 = 9;
    public static int attrSet131Index1 = 1;
    public static int attrSet133Index37 = 37;
    public static int attrSet013Index2 = 2;
    public static int attrSet024Index10 = 10;
    public static int attrSet030Index31 = 31;
    /**
     * Position 15 of the 17-entry attrSet050 holds 2130969971. Positions 13 and 14 have no fields,
     * and attrSet050Index16 reaches the last id, 2130970298.
     */
    public static int attrSet050Index15 = 15;
    public static int attrSet075Index14 = 14;
    public static int attrSet080Index9 = 9;
    public static int attrSet100Index10 = 10;
    public static int attrSet131Index2 = 2;
    public static int attrSet133Index38 = 38;
    public static int attrSet024Index11 = 11;
    public static int attrSet030Index32 = 32;
    public static int attrSet050Index16 = 16;
    public static int attrSet075Index15 = 15;
    public static int attrSet080Index10 = 10;
    public static int attrSet100Index11 = 11;
    public static int attrSet131Index3 = 3;
    /**
     * Position 39 of attrSet133 holds 2130969174, the end of the run of six consecutive ids that
     * starts at position 34.
     */
    public static int attrSet133Index39 = 39;
    /**
     * Each array is a mutable object shared by every reader. A write such as attrSet001[0] = x is
     * seen everywhere, and assigning a new array to attrSet001 replaces it for all later reads.
     * attrSet001 has 29 entries in ascending order, and no position field in this class refers to
     * it.
     */
    public static int[] attrSet001 = {2130968673, 2130968680, 2130968681, 2130969003, 2130969004, 2130969005, 2130969006,
            2130969007, 2130969008, 2130969050, 2130969099, 2130969100, 2130969146, 2130969346, 2130969354, 2130969363,
            2130969364, 2130969369, 2130969399, 2130969429, 2130969587, 2130969740, 2130969844, 2130969864, 2130969865,
            2130970064, 2130970068, 2130970224, 2130970238};
    /**
     * This is a one-entry set. Its id 16842931 is also the first entry of attrSet044, attrSet069
     * and attrSet102.
     */
    public static int[] attrSet002 = {16842931};
    /**
     * Its only id, 16843071, also appears at position 0 of attrSet027.
     */
    public static int[] attrSet003 = {16843071};
    /**
     * This is a zero-length array. Loops over it run no iterations, and reading any position, 0
     * included, throws ArrayIndexOutOfBoundsException.
     */
    public static int[] attrSet004 = new int[0];
    public static int[] attrSet005 = {2130968673, 2130968680, 2130968916, 2130969346, 2130970068, 2130970238};
    public static int[] attrSet006 = {2130969180, 2130969408};
    public static int[] attrSet007 = {16842994, 2130968777, 2130968780, 2130969576, 2130969577, 2130969735, 2130969975,
            2130969994};
    /**
     * attrSet124 has the same six ids in the same order, but each initializer creates its own
     * array. As a result, attrSet008 == attrSet124 is false while Arrays.equals on them is true,
     * and a write into one is not seen through the other.
     */
    public static int[] attrSet008 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] attrSet009 = {16842960, 16843161};
    public static int[] attrSet010 = {16843161, 16843849, 16843850, 16843851};
    /**
     * attrSet011 has nine entries, and fields attrSet011Index0 to attrSet011Index8 name every one.
     * Position 8 is 2130970054.
     */
    public static int[] attrSet011 = {16842964, 16843919, 16844096, 2130969146, 2130969181, 2130969565, 2130969566, 2130969567,
            2130970054};
    public static int[] attrSet012 = {2130970045, 2130970046, 2130970050, 2130970051};
    public static int[] attrSet013 = {2130969555, 2130969556, 2130969557};
    /**
     * This is another zero-length array with the same behaviour as attrSet004. It is a different
     * object from attrSet004 even though both are empty.
     */
    public static int[] attrSet014 = new int[0];
    public static int[] attrSet015 = {16843033, 2130970032, 2130970221, 2130970222};
    public static int[] attrSet016 = {16843074, 2130970214, 2130970215, 2130970216};
    public static int[] attrSet017 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] attrSet018 = {16842804, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130969122,
            2130969123, 2130969124, 2130969125, 2130969127, 2130969128, 2130969129, 2130969130, 2130969150, 2130969220,
            2130969268, 2130969278, 2130969465, 2130969569, 2130970122, 2130970179};
    public static int[] attrSet019 = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
            2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594,
            2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
            2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968618,
            2130968627, 2130968628, 2130968629, 2130968630, 2130968663, 2130968733, 2130968769, 2130968770, 2130968771,
            2130968772, 2130968773, 2130968782, 2130968783, 2130968862, 2130968873, 2130968930, 2130968931, 2130968932,
            2130968934, 2130968935, 2130968936, 2130968937, 2130968962, 2130968964, 2130968986, 2130969018, 2130969087,
            2130969092, 2130969093, 2130969105, 2130969110, 2130969137, 2130969138, 2130969142, 2130969143, 2130969145,
            2130969363, 2130969383, 2130969572, 2130969573, 2130969574, 2130969575, 2130969578, 2130969579, 2130969580,
            2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969785, 2130969786, 2130969787,
            2130969843, 2130969845, 2130969873, 2130969875, 2130969876, 2130969877, 2130969931, 2130969937, 2130969939,
            2130969940, 2130970018, 2130970019, 2130970083, 2130970146, 2130970148, 2130970149, 2130970150, 2130970152,
            2130970153, 2130970154, 2130970155, 2130970167, 2130970168, 2130970241, 2130970242, 2130970253, 2130970254,
            2130970310, 2130970328, 2130970329, 2130970330, 2130970331, 2130970332, 2130970333, 2130970334, 2130970335,
            2130970336, 2130970337};
    /**
     * attrSet020 has 27 entries and fields for all positions 0 to 26. Position 17 is 2130968700,
     * and position 18 jumps to 2130969366.
     */
    public static int[] attrSet020 = {2130968661, 2130968674, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688,
            2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698,
            2130968699, 2130968700, 2130969366, 2130969367, 2130969464, 2130969646, 2130969651, 2130969748, 2130969752,
            2130970307, 2130970308};
    public static int[] attrSet021 = {16843065, 2130969351, 2130969400, 2130969405, 2130969679, 2130969963, 2130969965,
            2130970270, 2130970273, 2130970280};
    public static int[] attrSet022 = {2130968625, 2130968682, 2130969146, 2130969202, 2130969203, 2130969204, 2130969205,
            2130969206, 2130969207, 2130969208, 2130969355, 2130969673, 2130969739, 2130969777, 2130969779, 2130969780,
            2130969887};
    public static int[] attrSet023 = {16843072, 2130968993, 2130969422, 2130969949, 2130969957};
    /**
     * The three smallest ids come first, and the rest follow in ascending order. The index fields
     * for this set depend on that order, so reordering it or inserting an id would shift positions
     * such as attrSet024Index12.
     */
    public static int[] attrSet024 = {16843039, 16843040, 16843840, 2130968682, 2130968719, 2130968720, 2130968721, 2130968722,
            2130968723, 2130968725, 2130968726, 2130968727, 2130968728, 2130969286, 2130969593, 2130969594, 2130969595,
            2130969777, 2130969779, 2130969780, 2130969784, 2130969949, 2130969957, 2130969962};
    public static int[] attrSet025 = {2130968636};
    public static int[] attrSet026 = {2130969872, 2130969960};
    public static int[] attrSet027 = {16843071, 16843072, 2130968787, 2130968788, 2130968789, 2130968792, 2130968793,
            2130968795, 2130969009, 2130969010, 2130969012, 2130969013, 2130969015};
    public static int[] attrSet028 = {2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803,
            2130968804, 2130968805, 2130968806, 2130968807};
    public static int[] attrSet029 = {16843016, 2130968859, 2130968860, 2130968861};
    /**
     * This array has 42 entries in ascending order. Its seven smaller ids occupy positions 0 to 6,
     * which is why the first larger id, 2130968865, sits at position 7.
     */
    public static int[] attrSet030 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968865,
            2130968866, 2130968870, 2130968871, 2130968874, 2130968875, 2130968876, 2130968878, 2130968879, 2130968880,
            2130968881, 2130968882, 2130968883, 2130968884, 2130968889, 2130968890, 2130968891, 2130968893, 2130968909,
            2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130969164, 2130969352, 2130969370,
            2130969375, 2130969899, 2130969949, 2130969957, 2130969971, 2130970169, 2130970185};
    public static int[] attrSet031 = {2130968864, 2130968885, 2130968886, 2130968887, 2130969946, 2130969995, 2130969997};
    public static int[] attrSet032 = {2130969401, 2130969403, 2130969404};
    public static int[] attrSet033 = {2130968905, 2130968908};
    public static int[] attrSet034 = {2130968906, 2130969624, 2130969947};
    public static int[] attrSet035 = {2130968921, 2130968922, 2130968923, 2130969016, 2130969183, 2130969184, 2130969185,
            2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969200, 2130969280, 2130969650, 2130969915,
            2130969917, 2130970055, 2130970224, 2130970226, 2130970227, 2130970234, 2130970237, 2130970240};
    public static int[] attrSet036 = {2130969477, 2130969478};
    public static int[] attrSet037 = {16843173, 16843551, 16844359, 2130968637, 2130969460};
    public static int[] attrSet038 = {16843015, 2130968774, 2130968784, 2130968785};
    public static int[] attrSet039 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968642, 2130968645,
            2130968713, 2130968714, 2130968715, 2130968857, 2130968998, 2130968999, 2130969121, 2130969244, 2130969245,
            2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254,
            2130969255, 2130969256, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969340, 2130969479,
            2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488,
            2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497,
            2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506,
            2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515,
            2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524,
            2130969526, 2130969527, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537,
            2130969541, 2130969561, 2130969729, 2130969730, 2130969793, 2130969803, 2130969836, 2130969867, 2130969868,
            2130969869, 2130970283, 2130970285, 2130970287, 2130970315};
    public static int[] attrSet040 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968713, 2130968714, 2130968715, 2130968857,
            2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130968995, 2130968998, 2130968999, 2130969244,
            2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253,
            2130969254, 2130969255, 2130969256, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969340,
            2130969469, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486,
            2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495,
            2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504,
            2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513,
            2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522,
            2130969523, 2130969524, 2130969526, 2130969527, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535,
            2130969536, 2130969537, 2130969541, 2130969553, 2130969561};
    public static int[] attrSet041 = {2130969001, 2130969808};
    public static int[] attrSet042 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968642, 2130968645, 2130968713, 2130968714, 2130968715, 2130968857, 2130968994, 2130968998, 2130968999,
            2130969081, 2130969121, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250,
            2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969258, 2130969259, 2130969260,
            2130969261, 2130969262, 2130969340, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484,
            2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493,
            2130969494, 2130969495, 2130969496, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503,
            2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512,
            2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969521, 2130969522,
            2130969523, 2130969524, 2130969526, 2130969527, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535,
            2130969536, 2130969537, 2130969541, 2130969561, 2130969729, 2130969730, 2130969793, 2130969803, 2130969836,
            2130969869, 2130970285, 2130970287};
    public static int[] attrSet043 = {2130969459, 2130970053};
    public static int[] attrSet044 = {16842931, 2130969473, 2130969474, 2130969476, 2130969525, 2130969539, 2130969540};
    public static int[] attrSet045 = {2130968660, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049,
            2130969051, 2130969052, 2130969053, 2130969675};
    public static int[] attrSet046 = {2130968654, 2130968657, 2130968710, 2130968929, 2130969126, 2130969285, 2130970017,
            2130970191};
    public static int[] attrSet047 = {2130969146};
    public static int[] attrSet048 = {2130968920, 2130969146, 2130969191, 2130969192, 2130969352, 2130969971, 2130969985};
    public static int[] attrSet049 = {2130968717, 2130968718};
    public static int[] attrSet050 = {16842766, 2130968682, 2130968683, 2130968732, 2130969146, 2130969164, 2130969209,
            2130969210, 2130969352, 2130969368, 2130969648, 2130969861, 2130969899, 2130969949, 2130969957, 2130969971,
            2130970298};
    /**
     * This array holds 2130968717 alone, the same id as position 0 of attrSet049.
     */
    public static int[] attrSet051 = {2130968717};
    public static int[] attrSet052 = {2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969443,
            2130969570};
    public static int[] attrSet053 = {2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275,
            2130969276};
    public static int[] attrSet054 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969267, 2130969277, 2130969278,
            2130969279, 2130970292};
    public static int[] attrSet055 = {16843017, 16843264, 2130969282};
    public static int[] attrSet056 = {16842755, 16842960, 16842961};
    public static int[] attrSet057 = {16842755, 16842961};
    public static int[] attrSet058 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static int[] attrSet059 = {16843173, 16844052};
    public static int[] attrSet060 = {2130968639, 2130968729, 2130968756, 2130969017, 2130969039, 2130969390, 2130969391,
            2130969392, 2130969393, 2130969772, 2130969901, 2130969902, 2130969912, 2130970320};
    public static int[] attrSet061 = {2130969593, 2130969594, 2130969595, 2130969777, 2130969779, 2130969780, 2130969782,
            2130969784};
    public static int[] attrSet062 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130969043, 2130969284, 2130969729, 2130969731, 2130970283, 2130970285,
            2130970287};
    public static int[] attrSet063 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130969043, 2130969284, 2130969729, 2130969731, 2130970285, 2130970287, 2130970322, 2130970323,
            2130970324, 2130970325, 2130970326};
    public static int[] attrSet064 = {2130969043, 2130969121, 2130969284, 2130969457, 2130969731, 2130969793, 2130969796,
            2130969797, 2130969798, 2130969799, 2130969998, 2130970285};
    public static int[] attrSet065 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130969043, 2130969284, 2130969729, 2130969731, 2130970285, 2130970287, 2130970321, 2130970322,
            2130970323, 2130970324, 2130970325};
    public static int[] attrSet066 = {2130969284, 2130969731, 2130969732, 2130969733, 2130969753, 2130969755, 2130969756,
            2130970289, 2130970290, 2130970291, 2130970312, 2130970313, 2130970314};
    public static int[] attrSet067 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968713, 2130968714, 2130968715, 2130968857, 2130968998, 2130968999, 2130969340, 2130969479, 2130969480,
            2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489,
            2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498,
            2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507,
            2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969514, 2130969515, 2130969516, 2130969517,
            2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524, 2130969526, 2130969527,
            2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969541, 2130969561,
            2130969647, 2130969653, 2130969678, 2130969682};
    public static int[] attrSet068 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969100, 2130969108, 2130969654,
            2130969969};
    public static int[] attrSet069 = {16842931, 16842996, 16842997, 16843137};
    public static int[] attrSet070 = {2130969398, 2130969402, 2130970279};
    public static int[] attrSet071 = {16843436, 16843437};
    public static int[] attrSet072 = {2130968675, 2130968676, 2130968677, 2130968678, 2130968682};
    public static int[] attrSet073 = {2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601};
    /**
     * The ids are ascending: two smaller ones first, then 2130969136 at position 2 and the run
     * 2130969990 to 2130969993 at positions 3 to 6.
     */
    public static int[] attrSet074 = {16843296, 16843916, 2130969136, 2130969990, 2130969991, 2130969992, 2130969993};
    /**
     * This array has 22 entries. Six smaller ids fill positions 0 to 5, so 2130968682 lands at
     * position 6.
     */
    public static int[] attrSet075 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968682, 2130968683,
            2130969027, 2130969146, 2130969369, 2130969371, 2130969372, 2130969373, 2130969376, 2130969377, 2130969899,
            2130969949, 2130969957, 2130970056, 2130970057, 2130970239};
    public static int[] attrSet076 = {16842766, 2130968863, 2130969946, 2130969997};
    public static int[] attrSet077 = {16843277, 2130968682, 2130969057, 2130969058, 2130969059, 2130969060, 2130969746,
            2130969874, 2130970338, 2130970339, 2130970340};
    public static int[] attrSet078 = {16843191, 16843192, 16843193, 16843194, 2130969420, 2130969435, 2130969436, 2130969444,
            2130969445, 2130969450};
    /**
     * This array has 13 entries. Its one smaller id, 16843237, takes position 0, and that shifts
     * 2130968791 to position 1.
     */
    public static int[] attrSet079 = {16843237, 2130968791, 2130968865, 2130968867, 2130968868, 2130968869, 2130968870,
            2130969899, 2130969949, 2130969957, 2130970047, 2130970056, 2130970057};
    public static int[] attrSet080 = {16843015, 2130968774, 2130968776, 2130968778, 2130968779, 2130968784, 2130968855,
            2130968872, 2130969168, 2130969176, 2130970301};
    public static int[] attrSet081 = {2130970048, 2130970049};
    public static int[] attrSet082 = {2130969101, 2130969106, 2130969107, 2130969109, 2130969466};
    public static int[] attrSet083 = {2130968784, 2130970301};
    public static int[] attrSet084 = {2130969949, 2130969957};
    public static int[] attrSet085 = {2130970195, 2130970196, 2130970197, 2130970198, 2130970274, 2130970275, 2130970276};
    public static int[] attrSet086 = {16843958, 16844159, 2130969569};
    /**
     * attrSet087 shares its last two ids with attrSet086 and differs only in its first entry.
     * Because of that, attrSet086Index1 and attrSet087Index1 both select 16844159.
     */
    public static int[] attrSet087 = {16842804, 16844159, 2130969569};
    public static int[] attrSet088 = {2130968682, 2130968907, 2130969458};
    /**
     * This array has five entries, and fields attrSet089Index0 to attrSet089Index4 name every one.
     * Position 4 holds 2130970225.
     */
    public static int[] attrSet089 = {2130969588, 2130969590, 2130969739, 2130970065, 2130970225};
    public static int[] attrSet090 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] attrSet091 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968638, 2130969002,
            2130969376, 2130969377, 2130969751, 2130969964, 2130970263};
    public static int[] attrSet092 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969860,
            2130970058};
    public static int[] attrSet093 = {2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688};
    public static int[] attrSet094 = {2130968642, 2130968645, 2130969121, 2130969728, 2130969730, 2130969793, 2130969867,
            2130969868, 2130969869, 2130970285};
    public static int[] attrSet095 = {2130969754, 2130969757};
    public static int[] attrSet096 = {2130968649, 2130969040, 2130969469, 2130969689, 2130969729, 2130969972};
    public static int[] attrSet097 = {2130969065, 2130969470};
    public static int[] attrSet098 = {2130970118, 2130970119, 2130970120};
    public static int[] attrSet099 = {16843093, 16843097, 16843173, 2130969592, 2130969949};
    /**
     * This array has 16 entries, each with a matching attrSet100IndexN field from 0 to 15.
     * Position 15 is 2130969672.
     */
    public static int[] attrSet100 = {2130968616, 2130968682, 2130969146, 2130969417, 2130969418, 2130969424, 2130969425,
            2130969430, 2130969431, 2130969432, 2130969447, 2130969448, 2130969449, 2130969450, 2130969463, 2130969672};
    public static int[] attrSet101 = {2130969343, 2130969428, 2130969674, 2130969777, 2130969782, 2130969784, 2130969949,
            2130969957};
    public static int[] attrSet102 = {16842931, 16842964, 16842973, 16843039, 2130968735, 2130969106, 2130969107, 2130969134,
            2130969146, 2130969343, 2130969418, 2130969421, 2130969423, 2130969424, 2130969425, 2130969427, 2130969432,
            2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969446, 2130969448,
            2130969450, 2130969451, 2130969672, 2130969949, 2130969957, 2130970059, 2130970060, 2130970061, 2130970062,
            2130970264};
    public static int[] attrSet103 = {2130968904, 2130970116};
    public static int[] attrSet104 = {2130968662, 2130969118, 2130969119, 2130969120, 2130969568, 2130969643, 2130969652,
            2130969734, 2130969744, 2130969759, 2130969900, 2130970025, 2130970026, 2130970027, 2130970028, 2130970029,
            2130970265, 2130970266, 2130970267};
    public static int[] attrSet105 = {16843126, 16843465, 2130969771};
    public static int[] attrSet106 = {2130970044};
    public static int[] attrSet107 = {16842972, 16843551, 2130969513, 2130969729, 2130970315};
    public static int[] attrSet108 = {2130969624};
    public static int[] attrSet109 = {2130969680, 2130970305};
    public static int[] attrSet110 = {2130969776, 2130969783};
    public static int[] attrSet111 = {16842948, 16842987, 16842993, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216,
            2130969471, 2130969897, 2130970016, 2130970034};
    public static int[] attrSet112 = {2130969410};
    public static int[] attrSet113 = {2130968724};
    public static int[] attrSet114 = {16842804, 16843087, 16843088, 2130968682, 2130969066, 2130969069, 2130969146, 2130969281,
            2130969353, 2130969739, 2130970056, 2130970057, 2130970223};
    public static int[] attrSet115 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968643,
            2130968644, 2130968664, 2130968672, 2130968682, 2130968909, 2130968992, 2130969068, 2130969287, 2130969343,
            2130969353, 2130969378, 2130969468, 2130969870, 2130969871, 2130969923, 2130969924, 2130969930, 2130970063,
            2130970072, 2130970300, 2130970318};
    /**
     * This array has ten entries and fields for all of them. Ids 2130969022 to 2130969026 fill
     * positions 0 to 4, and 2130969028 follows at position 5, because 2130969027 is not in this
     * set.
     */
    public static int[] attrSet116 = {2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969028, 2130969029,
            2130969030, 2130969031, 2130969032};
    public static int[] attrSet117 = {2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015,
            2130969949, 2130969957, 2130970056, 2130970057};
    public static int[] attrSet118 = {16843039, 16843040, 16843840, 2130968682, 2130968719, 2130969021, 2130969949, 2130969957};
    public static int[] attrSet119 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969341, 2130969342, 2130969461,
            2130969462, 2130969681, 2130970192, 2130970193, 2130970194, 2130970199, 2130970200, 2130970201, 2130970205,
            2130970206, 2130970211, 2130970212, 2130970213, 2130970217, 2130970218, 2130970219, 2130970270, 2130970271,
            2130970272, 2130970277, 2130970278, 2130970279};
    public static int[] attrSet120 = {2130970002, 2130970003, 2130970004};
    /**
     * This array has ten entries, all named by attrSet121Index0 to attrSet121Index9. Its only
     * smaller id, 16843039, is at position 0, which attrSet121Index0 reaches through its default
     * value.
     */
    public static int[] attrSet121 = {16843039, 2130968613, 2130968646, 2130968679, 2130968682, 2130968683, 2130969146,
            2130969644, 2130969949, 2130969957};
    public static int[] attrSet122 = {16842930, 16843126, 16843131, 16843362, 2130969844};
    public static int[] attrSet123 = {16842960, 2130969000};
    /**
     * This array has the same contents as attrSet008 but is a separate array object.
     */
    public static int[] attrSet124 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] attrSet125 = {16843161};
    public static int[] attrSet126 = {2130969075};
    public static int[] attrSet127 = {16843044, 16843045, 16843074, 2130969974, 2130970024, 2130970079, 2130970080, 2130970084,
            2130970202, 2130970203, 2130970204, 2130970269, 2130970281, 2130970282};
    /**
     * This array holds the single id 2130970301, which attrSet128Index0 selects through its
     * default 0.
     */
    public static int[] attrSet128 = {2130970301};
    public static int[] attrSet129 = {16842754, 16842994, 16843087};
    /**
     * This array has 27 entries, with fields for every position from 0 to 26. Ids 2130970087 to
     * 2130970108 fill positions 0 to 21. Then 2130970110 is at 22, 2130970111 at 23, and
     * 2130970113 to 2130970115 at 24 to 26.
     */
    public static int[] attrSet130 = {2130970087, 2130970088, 2130970089, 2130970090, 2130970091, 2130970092, 2130970093,
            2130970094, 2130970095, 2130970096, 2130970097, 2130970098, 2130970099, 2130970100, 2130970101, 2130970102,
            2130970103, 2130970104, 2130970105, 2130970106, 2130970107, 2130970108, 2130970110, 2130970111, 2130970113,
            2130970114, 2130970115};
    /**
     * This array has 16 entries. Twelve smaller ids fill positions 0 to 11. Then 2130969268,
     * 2130969278, 2130970122 and 2130970179 sit at positions 12 to 15.
     */
    public static int[] attrSet131 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969268, 2130969278, 2130970122, 2130970179};
    public static int[] attrSet132 = {2130970174};
    /**
     * This array has 74 entries. Seven smaller ids fill positions 0 to 6, and the position fields
     * reach from 0 to 73, skipping only 62 and 63.
     */
    public static int[] attrSet133 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968743,
            2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968752,
            2130968753, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969041, 2130969042,
            2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969169,
            2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969177, 2130969178, 2130969182, 2130969347,
            2130969348, 2130969349, 2130969350, 2130969359, 2130969360, 2130969361, 2130969362, 2130969788, 2130969789,
            2130969790, 2130969791, 2130969792, 2130969805, 2130969806, 2130969807, 2130969857, 2130969858, 2130969859,
            2130969949, 2130969957, 2130970037, 2130970038, 2130970039, 2130970040, 2130970041, 2130970042, 2130970043,
            2130970069, 2130970070, 2130970071};
    public static int[] attrSet134 = {16842804, 2130969162, 2130969163};
    public static int[] attrSet135 = {16842927, 16843072, 2130968775, 2130968918, 2130968919, 2130969003, 2130969004,
            2130969005, 2130969006, 2130969007, 2130969008, 2130969587, 2130969589, 2130969645, 2130969672, 2130969737,
            2130969738, 2130969844, 2130970064, 2130970066, 2130970067, 2130970224, 2130970228, 2130970229, 2130970230,
            2130970231, 2130970232, 2130970233, 2130970235, 2130970236};
    public static int[] attrSet136 = {16842804, 16842901, 16842903, 16842904, 16842927, 16842965, 16842998, 16843071, 16843072,
            16843087, 2130968655, 2130968658, 2130968674, 2130968682, 2130969027, 2130969970, 2130970123, 2130970244,
            2130970245, 2130970246, 2130970247, 2130970248, 2130970249, 2130970250, 2130970251, 2130970252, 2130970255,
            2130970256, 2130970257, 2130970258, 2130970259, 2130970260, 2130970261};
    public static int[] attrSet137 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130970283};
    public static int[] attrSet138 = {16842960, 2130968670, 2130968996, 2130968997, 2130969140, 2130969470, 2130969726,
            2130969793, 2130970035, 2130970284, 2130970286};
    public static int[] attrSet139 = {2130969000, 2130969883, 2130969884, 2130969885, 2130969886};
    public static int[] attrSet140 = {16842752, 16842970, 2130969778, 2130969781, 2130970190};
    public static int[] attrSet141 = {16842964, 2130968682, 2130968683};
    public static int[] attrSet142 = {16842948};
    /**
     * This is a three-entry set with no position field in this class. Its ids are in ascending
     * order.
     */
    public static int[] attrSet143 = {16842960, 16842994, 16842995};
}
