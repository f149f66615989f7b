// Stand-in for the JGL interface jgl.RandomAccessIterator, which VectorIterator implements.
package jgl;

public interface RandomAccessIterator extends ForwardIterator {
}
