/*
 * Defines a protobuf-lite message that holds an algorithm choice, a repeated list of key ids, a
 * provider, a content id, a track type, a policy and a crypto period index, together with its
 * Builder and an Algorithm enum. The message records which optional fields were set in the bit
 * mask bitField0_: 1 is algorithm, 2 provider, 4 content id, 8 track type, 16 policy and 32 crypto
 * period index. Key ids have no bit, and every element in their list is written. Builder setters
 * call copyOnWrite and then the message's static setters, so null checks and bit updates live in
 * one place. Encoding goes through writeTo and getSerializedSize, which test the same bits in the
 * same order, while parsing and merging go through dynamicMethod, which the protobuf runtime calls
 * with an operation code.
 */
package com.evvivia.hss.utils;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Holder with no state of its own; the reader interface and the message type are its nested
 * members.
 */
public final class WidevineCencHeaderOuterClass {
    /**
     * Leaves the registry unchanged: the message extends plain GeneratedMessageLite, so it has no
     * extensions to add.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view shared by the message and its Builder, so code that only reads can accept
     * either one; each hasX reports one presence bit, and each getX returns the stored value or
     * its default when unset.
     */
    public interface WidevineCencHeaderOrBuilder extends MessageLiteOrBuilder {
        WidevineCencHeader.Algorithm getAlgorithm();

        @Override // com.google.protobuf.MessageLiteOrBuilder
        MessageLite getDefaultInstanceForType();

        ByteString getKeyId(int i);

        int getKeyIdCount();

        List<ByteString> getKeyIdList();

        String getProvider();

        ByteString getProviderBytes();

        ByteString getContentId();

        String getTrackType();

        ByteString getTrackTypeBytes();

        String getPolicy();

        ByteString getPolicyBytes();

        int getCryptoPeriodIndex();

        boolean hasAlgorithm();

        boolean hasProvider();

        boolean hasContentId();

        boolean hasTrackType();

        boolean hasPolicy();

        boolean hasCryptoPeriodIndex();

        @Override // com.google.protobuf.MessageLiteOrBuilder
        boolean isInitialized();
    }

    /**
     * Fields are public and are set through static helpers that take the target instance. Each
     * helper rejects null and sets the presence bit but never copies, so a caller outside the
     * Builder must own the instance it passes.
     */
    public static final class WidevineCencHeader extends GeneratedMessageLite<WidevineCencHeader, Builder> implements WidevineCencHeaderOrBuilder {
        /**
         * These field numbers match the tags used in writeTo and in the parse loop, where tag =
         * number * 8 + wire type.
         */
        public static final int ALGORITHM_FIELD_NUMBER = 1;
        public static final int CONTENT_ID_FIELD_NUMBER = 4;
        public static final int CRYPTO_PERIOD_INDEX_FIELD_NUMBER = 7;
        public static final WidevineCencHeader DEFAULT_INSTANCE;
        public static final int KEY_ID_FIELD_NUMBER = 2;
        public static final int POLICY_FIELD_NUMBER = 6;
        public static volatile Parser<WidevineCencHeader> PARSER = null;
        public static final int PROVIDER_FIELD_NUMBER = 3;
        public static final int TRACK_TYPE_FIELD_NUMBER = 5;
        /**
         * Holds 0 or 1 when written by setAlgorithm or by parsing, because the parser routes other
         * numbers to unknown fields instead of storing them here.
         */
        public int algorithm_;
        /**
         * The Builder's clear masks are the complements of these bits: -5 is ~4, so it drops only
         * the content id bit.
         */
        public int bitField0_;
        public int cryptoPeriodIndex_;
        public ByteString contentId_ = ByteString.EMPTY;
        /**
         * Starts as the shared empty list, which can't be modified; ensureKeyIdIsMutable and the
         * parse loop swap in a mutable copy before the first add, and MAKE_IMMUTABLE freezes it
         * again.
         */
        public Internal.ProtobufList<ByteString> keyId_ = emptyProtobufList();
        /**
         * String fields start as empty strings, so their getters never return null even while the
         * matching hasX is false.
         */
        public String provider_ = "";
        public String trackType_ = "";
        public String policy_ = "";

        /**
         * Maps the two algorithm constants to wire numbers 0 and 1; other numbers have no
         * constant, so forNumber returns null and each caller picks its own fallback.
         */
        public enum Algorithm implements Internal.EnumLite {
            UNENCRYPTED(0),
            AESCTR(1);

            public static final int AESCTR_VALUE = 1;
            public static final int UNENCRYPTED_VALUE = 0;
            /**
             * Used by the runtime to turn a wire number into a constant; it delegates to forNumber
             * so both lookups agree on which numbers are known.
             */
            public static final Internal.EnumLiteMap<Algorithm> internalValueMap = new Internal.EnumLiteMap<Algorithm>() {

                @Override // com.google.protobuf.Internal.EnumLiteMap
                public Algorithm findValueByNumber(int i) {
                    return Algorithm.forNumber(i);
                }
            };
            public final int value;

            @Override // com.google.protobuf.Internal.EnumLite
            public final int getNumber() {
                return this.value;
            }

            /**
             * Older alias for forNumber, with the same null result for unknown numbers.
             */
            @Deprecated
            public static Algorithm valueOf(int i) {
                return forNumber(i);
            }

            /**
             * Example: 0 gives UNENCRYPTED and 1 gives AESCTR, while 2 or -1 fail both tests and
             * give null.
             */
            public static Algorithm forNumber(int i) {
                if (i == 0) {
                    return UNENCRYPTED;
                }
                if (i != 1) {
                    return null;
                }
                return AESCTR;
            }

            public static Internal.EnumLiteMap<Algorithm> internalGetValueMap() {
                return internalValueMap;
            }

            private Algorithm(int i) {
                this.value = i;
            }
        }

        /**
         * Bit 1 is set by setAlgorithm, by the parse loop for a known number and by a merge; only
         * Builder.clearAlgorithm clears it.
         */
        @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
        public boolean hasAlgorithm() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
        public Algorithm getAlgorithm() {
            // Falls back to UNENCRYPTED when the stored number has no constant, so this never
            // returns null. Because 0 is also UNENCRYPTED, an unset field and an explicit
            // UNENCRYPTED read the same here, and only hasAlgorithm tells them apart.
            Algorithm forNumber = Algorithm.forNumber(this.algorithm_);
            return forNumber == null ? Algorithm.UNENCRYPTED : forNumber;
        }

        /**
         * Stores the enum's number rather than the constant, so the field stays a plain int for
         * writing and merging; a null argument throws NullPointerException and leaves the instance
         * untouched.
         */
        public static void setAlgorithm(WidevineCencHeader header, Algorithm algorithm) {
            if (algorithm != null) {
                header.bitField0_ |= 1;
                header.algorithm_ = algorithm.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
        public List<ByteString> getKeyIdList() {
            return this.keyId_;
        }

        @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
        public int getKeyIdCount() {
            return this.keyId_.size();
        }

        @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
        public ByteString getKeyId(int i) {
            return this.keyId_.get(i);
        }

        /**
         * Copies only when the current list can't be changed, which is the shared empty list or
         * one frozen by MAKE_IMMUTABLE, so repeated adds on one instance copy at most once.
         */
        public final void ensureKeyIdIsMutable() {
            if (!this.keyId_.isModifiable()) {
                this.keyId_ = GeneratedMessageLite.mutableCopy(this.keyId_);
            }
        }

        /**
         * The index must lie in [0, getKeyIdCount()), following List.set; a null value throws
         * before the list is copied or touched.
         */
        public static void setKeyId(WidevineCencHeader header, int i, ByteString byteString) {
            if (byteString != null) {
                header.ensureKeyIdIsMutable();
                header.keyId_.set(i, byteString);
                return;
            }
            throw new NullPointerException();
        }

        public static void addKeyId(WidevineCencHeader header, ByteString byteString) {
            if (byteString != null) {
                header.ensureKeyIdIsMutable();
                header.keyId_.add(byteString);
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Copies the list first even when the iterable is empty, then appends the elements in
         * iteration order.
         */
        public static void addAllKeyId(WidevineCencHeader header, Iterable<? extends ByteString> iterable) {
            header.ensureKeyIdIsMutable();
            AbstractMessageLite.addAll(iterable, header.keyId_);
        }

        public static void clearKeyId(WidevineCencHeader header) {
            header.clearKeyId();
        }

        /**
         * Swaps in the shared empty list instead of emptying the current one in place; the next
         * add copies again through ensureKeyIdIsMutable.
         */
        public final void clearKeyId() {
            this.keyId_ = emptyProtobufList();
        }

        @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
        public boolean hasProvider() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
        public String getProvider() {
            return this.provider_;
        }

        @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
        public ByteString getProviderBytes() {
            // Encodes on every call and returns a new ByteString: "ab" yields 2 bytes, while each
            // non-ASCII character takes 2 to 4 bytes.
            return ByteString.copyFromUtf8(this.provider_);
        }

        /**
         * This setter and setProviderBytes set the same bit 2 and the same field, so whichever
         * runs last wins.
         */
        public static void setProvider(WidevineCencHeader header, String str) {
            if (str != null) {
                header.bitField0_ |= 2;
                header.provider_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setProviderBytes(WidevineCencHeader header, ByteString byteString) {
            if (byteString != null) {
                header.bitField0_ |= 2;
                // Decoded once here, so later reads as a String don't decode again;
                // getProviderBytes re-encodes on each call.
                header.provider_ = byteString.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
        public boolean hasContentId() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
        public ByteString getContentId() {
            // Returns the stored bytes unchanged, which is ByteString.EMPTY when the field was
            // never set or has been cleared.
            return this.contentId_;
        }

        /**
         * Content id is kept as raw bytes with no UTF-8 step, unlike provider, track type and
         * policy.
         */
        public static void setContentId(WidevineCencHeader header, ByteString byteString) {
            if (byteString != null) {
                header.bitField0_ |= 4;
                header.contentId_ = byteString;
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
        public boolean hasTrackType() {
            return (this.bitField0_ & 8) == 8;
        }

        @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
        public String getTrackType() {
            return this.trackType_;
        }

        @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
        public ByteString getTrackTypeBytes() {
            return ByteString.copyFromUtf8(this.trackType_);
        }

        /**
         * Same pattern as the provider setters, with bit 8: the String and bytes forms share one
         * field, and the last call wins.
         */
        public static void setTrackType(WidevineCencHeader header, String str) {
            if (str != null) {
                header.bitField0_ |= 8;
                header.trackType_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setTrackTypeBytes(WidevineCencHeader header, ByteString byteString) {
            if (byteString != null) {
                header.bitField0_ |= 8;
                header.trackType_ = byteString.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
        public boolean hasPolicy() {
            return (this.bitField0_ & 16) == 16;
        }

        @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
        public String getPolicy() {
            return this.policy_;
        }

        @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
        public ByteString getPolicyBytes() {
            return ByteString.copyFromUtf8(this.policy_);
        }

        /**
         * Same pattern with bit 16; an empty string is accepted and still marks the field as
         * present, so writeTo emits it.
         */
        public static void setPolicy(WidevineCencHeader header, String str) {
            if (str != null) {
                header.bitField0_ |= 16;
                header.policy_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setPolicyBytes(WidevineCencHeader header, ByteString byteString) {
            if (byteString != null) {
                header.bitField0_ |= 16;
                header.policy_ = byteString.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
        public boolean hasCryptoPeriodIndex() {
            return (this.bitField0_ & 32) == 32;
        }

        @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
        public int getCryptoPeriodIndex() {
            // Returns 0 when unset, the same as an explicit 0; hasCryptoPeriodIndex tells them
            // apart.
            return this.cryptoPeriodIndex_;
        }

        /**
         * Writes fields in ascending number from 1 to 7, then any unknown fields kept from
         * parsing. Each optional field is written only when its bit is set, so a default value
         * that is marked as set is still emitted. getSerializedSize must test the same bits, or
         * any buffer sized from it won't match what is written here.
         */
        @Override // com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.G(1, this.algorithm_);
            }
            // Writes one tagged entry per key id, in list order; an empty list writes nothing for
            // field 2.
            for (int i = 0; i < this.keyId_.size(); i++) {
                codedOutputStream.F(2, this.keyId_.get(i));
            }
            if ((this.bitField0_ & 2) == 2) {
                codedOutputStream.writeString(3, getProvider());
            }
            if ((this.bitField0_ & 4) == 4) {
                codedOutputStream.F(4, this.contentId_);
            }
            if ((this.bitField0_ & 8) == 8) {
                codedOutputStream.writeString(5, getTrackType());
            }
            if ((this.bitField0_ & 16) == 16) {
                codedOutputStream.writeString(6, getPolicy());
            }
            if ((this.bitField0_ & 32) == 32) {
                codedOutputStream.N(7, this.cryptoPeriodIndex_);
            }
            // Unknown fields, including algorithm numbers the parser rejected, are written last,
            // so they survive a parse-and-write round trip.
            this.unknownFields.n(codedOutputStream);
        }

        /**
         * The result is cached in memoizedSerializedSize, where -1 means not yet computed; later
         * calls return the cache without reading the fields again.
         */
        @Override // com.google.protobuf.MessageLite
        public int getSerializedSize() {
            int cached = this.memoizedSerializedSize;
            if (cached != -1) {
                return cached;
            }
            int total;
            int algorithmSize = (this.bitField0_ & 1) == 1 ? CodedOutputStream.i(1, this.algorithm_) + 0 : 0;
            int keyIdDataSize = 0;
            // Worked example: two 16-byte key ids each cost 1 length byte plus 16 data bytes, so
            // keyIdDataSize is 34, and with the two tag bytes added below, field 2 contributes 36.
            for (int index = 0; index < this.keyId_.size(); index++) {
                keyIdDataSize += CodedOutputStream.computeBytesSizeNoTag(this.keyId_.get(index));
            }
            // one tag byte per key id
            int size = algorithmSize + keyIdDataSize + (getKeyIdList().size() * 1);
            if ((this.bitField0_ & 2) == 2) {
                // computeStringSize counts the tag, the length prefix and the UTF-8 bytes, so
                // provider "ab" adds 1 + 1 + 2 = 4.
                size += CodedOutputStream.computeStringSize(3, getProvider());
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.g(4, this.contentId_);
            }
            if ((this.bitField0_ & 8) == 8) {
                size += CodedOutputStream.computeStringSize(5, getTrackType());
            }
            if ((this.bitField0_ & 16) == 16) {
                size += CodedOutputStream.computeStringSize(6, getPolicy());
            }
            if ((this.bitField0_ & 32) == 32) {
                total = size + CodedOutputStream.v(7, this.cryptoPeriodIndex_);
            } else {
                total = size;
            }
            // Unknown fields are counted too, to match their write at the end of writeTo.
            int result = total + this.unknownFields.d();
            this.memoizedSerializedSize = result;
            return result;
        }

        /**
         * Each parseFrom overload hands DEFAULT_INSTANCE to the runtime as the template for the
         * new message; malformed bytes surface as InvalidProtocolBufferException.
         */
        public static WidevineCencHeader parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (WidevineCencHeader) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static WidevineCencHeader parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (WidevineCencHeader) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static WidevineCencHeader parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return (WidevineCencHeader) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static WidevineCencHeader parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (WidevineCencHeader) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static WidevineCencHeader parseFrom(InputStream inputStream) throws IOException {
            return (WidevineCencHeader) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static WidevineCencHeader parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (WidevineCencHeader) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        /**
         * Reads a length prefix and then that many bytes, so several messages can be read one
         * after another from the same stream.
         */
        public static WidevineCencHeader parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (WidevineCencHeader) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static WidevineCencHeader parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (WidevineCencHeader) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static WidevineCencHeader parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (WidevineCencHeader) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static WidevineCencHeader parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (WidevineCencHeader) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        /**
         * Both factories start from DEFAULT_INSTANCE.toBuilder(); the second one then merges in
         * every set field and every key id of the given message.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(WidevineCencHeader widevineCencHeader) {
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(widevineCencHeader);
        }

        /**
         * Mutable front end over the message held in instance. Each mutator calls copyOnWrite
         * before it delegates, so a message already returned by build() is not changed by later
         * builder calls.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<WidevineCencHeader, Builder> implements WidevineCencHeaderOrBuilder {
            public Builder() {
                super(WidevineCencHeader.DEFAULT_INSTANCE);
            }

            /**
             * Getters read straight from the current instance, without copyOnWrite, so they see
             * every change made so far.
             */
            @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
            public boolean hasAlgorithm() {
                return ((WidevineCencHeader) this.instance).hasAlgorithm();
            }

            @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
            public Algorithm getAlgorithm() {
                return ((WidevineCencHeader) this.instance).getAlgorithm();
            }

            /**
             * A null algorithm throws NullPointerException from the static setter after
             * copyOnWrite has already run.
             */
            public Builder setAlgorithm(Algorithm algorithm) {
                copyOnWrite();
                WidevineCencHeader.setAlgorithm((WidevineCencHeader) this.instance, algorithm);
                return this;
            }

            /**
             * -2 is ~1, so only the algorithm bit drops; the value goes back to 0, which
             * getAlgorithm reads as UNENCRYPTED.
             */
            public Builder clearAlgorithm() {
                copyOnWrite();
                ((WidevineCencHeader) this.instance).bitField0_ &= -2;
                ((WidevineCencHeader) this.instance).algorithm_ = 0;
                return this;
            }

            /**
             * Wrapped read-only so callers can't edit the message's list directly and skip
             * copyOnWrite.
             */
            @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
            public List<ByteString> getKeyIdList() {
                return Collections.unmodifiableList(((WidevineCencHeader) this.instance).getKeyIdList());
            }

            @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
            public int getKeyIdCount() {
                return ((WidevineCencHeader) this.instance).getKeyIdCount();
            }

            @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
            public ByteString getKeyId(int i) {
                return ((WidevineCencHeader) this.instance).getKeyId(i);
            }

            /**
             * The index rules and null check are those of the static setKeyId; an out-of-range
             * index throws after the copy has been made.
             */
            public Builder setKeyId(int i, ByteString byteString) {
                copyOnWrite();
                WidevineCencHeader.setKeyId((WidevineCencHeader) this.instance, i, byteString);
                return this;
            }

            public Builder addKeyId(ByteString byteString) {
                copyOnWrite();
                WidevineCencHeader.addKeyId((WidevineCencHeader) this.instance, byteString);
                return this;
            }

            public Builder addAllKeyId(Iterable<? extends ByteString> iterable) {
                copyOnWrite();
                WidevineCencHeader.addAllKeyId((WidevineCencHeader) this.instance, iterable);
                return this;
            }

            /**
             * Leaves no presence bit to clear, since an empty key id list is what marks the field
             * as absent.
             */
            public Builder clearKeyId() {
                copyOnWrite();
                WidevineCencHeader.clearKeyId((WidevineCencHeader) this.instance);
                return this;
            }

            @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
            public boolean hasProvider() {
                return ((WidevineCencHeader) this.instance).hasProvider();
            }

            @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
            public String getProvider() {
                return ((WidevineCencHeader) this.instance).getProvider();
            }

            @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
            public ByteString getProviderBytes() {
                return ((WidevineCencHeader) this.instance).getProviderBytes();
            }

            public Builder setProvider(String str) {
                copyOnWrite();
                WidevineCencHeader.setProvider((WidevineCencHeader) this.instance, str);
                return this;
            }

            public Builder setProviderBytes(ByteString byteString) {
                copyOnWrite();
                WidevineCencHeader.setProviderBytes((WidevineCencHeader) this.instance, byteString);
                return this;
            }

            /**
             * -3 is ~2, so only the provider bit drops; the value goes back to the default
             * instance's empty string.
             */
            public Builder clearProvider() {
                copyOnWrite();
                ((WidevineCencHeader) this.instance).bitField0_ &= -3;
                ((WidevineCencHeader) this.instance).provider_ = WidevineCencHeader.getDefaultInstance().getProvider();
                return this;
            }

            @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
            public boolean hasContentId() {
                return ((WidevineCencHeader) this.instance).hasContentId();
            }

            @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
            public ByteString getContentId() {
                return ((WidevineCencHeader) this.instance).getContentId();
            }

            public Builder setContentId(ByteString byteString) {
                copyOnWrite();
                WidevineCencHeader.setContentId((WidevineCencHeader) this.instance, byteString);
                return this;
            }

            /**
             * -5 is ~4, so only the content id bit drops; the bytes go back to the default
             * instance's empty value.
             */
            public Builder clearContentId() {
                copyOnWrite();
                ((WidevineCencHeader) this.instance).bitField0_ &= -5;
                ((WidevineCencHeader) this.instance).contentId_ = WidevineCencHeader.getDefaultInstance().getContentId();
                return this;
            }

            @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
            public boolean hasTrackType() {
                return ((WidevineCencHeader) this.instance).hasTrackType();
            }

            @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
            public String getTrackType() {
                return ((WidevineCencHeader) this.instance).getTrackType();
            }

            @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
            public ByteString getTrackTypeBytes() {
                return ((WidevineCencHeader) this.instance).getTrackTypeBytes();
            }

            public Builder setTrackType(String str) {
                copyOnWrite();
                WidevineCencHeader.setTrackType((WidevineCencHeader) this.instance, str);
                return this;
            }

            public Builder setTrackTypeBytes(ByteString byteString) {
                copyOnWrite();
                WidevineCencHeader.setTrackTypeBytes((WidevineCencHeader) this.instance, byteString);
                return this;
            }

            /**
             * -9 is ~8, so only the track type bit drops, and the string returns to the default.
             */
            public Builder clearTrackType() {
                copyOnWrite();
                ((WidevineCencHeader) this.instance).bitField0_ &= -9;
                ((WidevineCencHeader) this.instance).trackType_ = WidevineCencHeader.getDefaultInstance().getTrackType();
                return this;
            }

            @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
            public boolean hasPolicy() {
                return ((WidevineCencHeader) this.instance).hasPolicy();
            }

            @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
            public String getPolicy() {
                return ((WidevineCencHeader) this.instance).getPolicy();
            }

            @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
            public ByteString getPolicyBytes() {
                return ((WidevineCencHeader) this.instance).getPolicyBytes();
            }

            public Builder setPolicy(String str) {
                copyOnWrite();
                WidevineCencHeader.setPolicy((WidevineCencHeader) this.instance, str);
                return this;
            }

            public Builder setPolicyBytes(ByteString byteString) {
                copyOnWrite();
                WidevineCencHeader.setPolicyBytes((WidevineCencHeader) this.instance, byteString);
                return this;
            }

            /**
             * -17 is ~16, so only the policy bit drops, and the string returns to the default.
             */
            public Builder clearPolicy() {
                copyOnWrite();
                ((WidevineCencHeader) this.instance).bitField0_ &= -17;
                ((WidevineCencHeader) this.instance).policy_ = WidevineCencHeader.getDefaultInstance().getPolicy();
                return this;
            }

            @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
            public boolean hasCryptoPeriodIndex() {
                return ((WidevineCencHeader) this.instance).hasCryptoPeriodIndex();
            }

            @Override // com.evvivia.hss.utils.WidevineCencHeaderOuterClass.WidevineCencHeaderOrBuilder
            public int getCryptoPeriodIndex() {
                return ((WidevineCencHeader) this.instance).getCryptoPeriodIndex();
            }

            /**
             * Sets bit 32 directly instead of through a static helper. Any int is accepted,
             * including 0 and negative values, and hasCryptoPeriodIndex becomes true even for 0.
             */
            public Builder setCryptoPeriodIndex(int i) {
                copyOnWrite();
                ((WidevineCencHeader) this.instance).bitField0_ |= 32;
                ((WidevineCencHeader) this.instance).cryptoPeriodIndex_ = i;
                return this;
            }

            /**
             * -33 is ~32, so only the crypto period bit drops, and the value returns to 0.
             */
            public Builder clearCryptoPeriodIndex() {
                copyOnWrite();
                ((WidevineCencHeader) this.instance).bitField0_ &= -33;
                ((WidevineCencHeader) this.instance).cryptoPeriodIndex_ = 0;
                return this;
            }
        }

        /**
         * Single entry point the protobuf-lite runtime calls to create, freeze, merge and parse
         * messages and to fetch the parser. methodToInvoke picks the operation, and what obj and
         * obj2 hold depends on that operation.
         */
        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new WidevineCencHeader();
                case NEW_BUILDER:
                    return new Builder();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Only the key id list needs freezing; the other fields hold Strings, ByteStrings
                // and ints, which can't be changed in place.
                case MAKE_IMMUTABLE:
                    this.keyId_.makeImmutable();
                    return null;
                // Combines obj2 into this message field by field. Each visitor call receives both
                // sides' has-flags and values, so the visitor decides which value to keep, and key
                // id lists are combined by visitList.
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                    WidevineCencHeader widevineCencHeader = (WidevineCencHeader) obj2;
                    this.algorithm_ = visitor.visitInt(hasAlgorithm(), this.algorithm_, widevineCencHeader.hasAlgorithm(), widevineCencHeader.algorithm_);
                    this.keyId_ = visitor.visitList(this.keyId_, widevineCencHeader.keyId_);
                    this.provider_ = visitor.visitString(hasProvider(), this.provider_, widevineCencHeader.hasProvider(), widevineCencHeader.provider_);
                    this.contentId_ = visitor.visitByteString(hasContentId(), this.contentId_, widevineCencHeader.hasContentId(), widevineCencHeader.contentId_);
                    this.trackType_ = visitor.visitString(hasTrackType(), this.trackType_, widevineCencHeader.hasTrackType(), widevineCencHeader.trackType_);
                    this.policy_ = visitor.visitString(hasPolicy(), this.policy_, widevineCencHeader.hasPolicy(), widevineCencHeader.policy_);
                    this.cryptoPeriodIndex_ = visitor.visitInt(hasCryptoPeriodIndex(), this.cryptoPeriodIndex_, widevineCencHeader.hasCryptoPeriodIndex(), widevineCencHeader.cryptoPeriodIndex_);
                    // Presence bits from the other message are ORed in only for a merge: if this
                    // message has bit 1 and the other has 2|4, the result is 7. Other visitors
                    // leave the bits as they were.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= widevineCencHeader.bitField0_;
                    }
                    return this;
                // Reads one tag per pass, and a tag of 0 ends the loop. Each tag packs field
                // number * 8 + wire type, so 8 is field 1 varint, 18 is field 2 length-delimited,
                // 26, 34, 42 and 50 are fields 3 to 6 length-delimited, and 56 is field 7 varint.
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) obj;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = codedInputStream.z();
                            if (tag != 0) {
                                if (tag == 8) {
                                    int value = codedInputStream.l();
                                    // An algorithm number with no constant, such as 5, is kept as
                                    // an unknown varint under field 1 and the bit stays clear, so
                                    // hasAlgorithm is false and writeTo re-emits the value among
                                    // the unknown fields.
                                    if (Algorithm.forNumber(value) == null) {
                                        super.mergeVarintField(1, value);
                                    } else {
                                        this.bitField0_ |= 1;
                                        this.algorithm_ = value;
                                    }
                                } else if (tag == 18) {
                                    // The list may still be the shared empty list or a frozen one,
                                    // so it is copied before appending; repeated key ids are
                                    // appended in wire order.
                                    if (!this.keyId_.isModifiable()) {
                                        this.keyId_ = GeneratedMessageLite.mutableCopy(this.keyId_);
                                    }
                                    this.keyId_.add(codedInputStream.readBytes());
                                } else if (tag == 26) {
                                    // Provider, track type and policy follow the same
                                    // read-then-set pattern; if a field appears more than once in
                                    // the input, the last occurrence wins.
                                    String provider = codedInputStream.x();
                                    this.bitField0_ |= 2;
                                    this.provider_ = provider;
                                } else if (tag == 34) {
                                    // Content id also keeps only the last occurrence in the input.
                                    this.bitField0_ |= 4;
                                    this.contentId_ = codedInputStream.readBytes();
                                } else if (tag == 42) {
                                    String trackType = codedInputStream.x();
                                    this.bitField0_ |= 8;
                                    this.trackType_ = trackType;
                                } else if (tag == 50) {
                                    String policy = codedInputStream.x();
                                    this.bitField0_ |= 16;
                                    this.policy_ = policy;
                                } else if (tag == 56) {
                                    this.bitField0_ |= 32;
                                    this.cryptoPeriodIndex_ = codedInputStream.A();
                                } else if (!parseUnknownField(tag, codedInputStream)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Rethrown inside a RuntimeException that carries the partly filled
                            // message; a plain IOException is first converted to
                            // InvalidProtocolBufferException so callers see one exception type.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked lazy creation: PARSER is volatile, so a thread that sees it
                    // non-null sees a fully built parser, and the lock ensures only one parser is
                    // created.
                    if (PARSER == null) {
                        synchronized (WidevineCencHeader.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        static {
            // Built once when the class loads and frozen at once, which also makes its empty key
            // id list immutable; all parsing and every newBuilder call start from this instance.
            WidevineCencHeader widevineCencHeader = new WidevineCencHeader();
            DEFAULT_INSTANCE = widevineCencHeader;
            widevineCencHeader.makeImmutable();
        }

        public static WidevineCencHeader getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the same parser that GET_PARSER hands out, fetched through the default instance.
         */
        public static Parser<WidevineCencHeader> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
